/*
 * Dagger factory that builds AccountIdentityService objects from a provider of
 * AccountIdentityRepository. create only wraps the provider; each get asks the provider for a
 * repository and hands it to newInstance, which calls the service's constructor.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.data.repository.AccountIdentityRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The singleton scope is recorded here for the component. This factory caches nothing itself, and
 * get builds a new service on every call.
 */
@ScopeMetadata("jakarta.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class AccountIdentityService_Factory implements Factory<AccountIdentityService> {
  private final Provider<AccountIdentityRepository> accountsProvider;

  private AccountIdentityService_Factory(Provider<AccountIdentityRepository> accountsProvider) {
    this.accountsProvider = accountsProvider;
  }

  @Override
  public AccountIdentityService get() {
    // The repository is resolved at call time, not when the factory is created, so the provider
    // can be wired before the repository exists.
    return newInstance(accountsProvider.get());
  }

  public static AccountIdentityService_Factory create(
      Provider<AccountIdentityRepository> accountsProvider) {
    return new AccountIdentityService_Factory(accountsProvider);
  }

  // Static so that generated component code can construct the service directly when it already
  // holds a repository.
  public static AccountIdentityService newInstance(AccountIdentityRepository accounts) {
    return new AccountIdentityService(accounts);
  }
}

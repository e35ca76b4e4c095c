/*
 * Dagger factory for AccountPermissionService. create stores a provider of LogRepository; each get
 * pulls a repository from that provider and passes it to newInstance, which calls the service's
 * constructor.
 */
package com.syrodor.admin.business.service;

import com.syrodor.data.repository.LogRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton scope is only recorded as metadata. get below still returns a fresh service on each
 * call.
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
public final class AccountPermissionService_Factory implements Factory<AccountPermissionService> {
  private final Provider<LogRepository> logsProvider;

  private AccountPermissionService_Factory(Provider<LogRepository> logsProvider) {
    this.logsProvider = logsProvider;
  }

  @Override
  public AccountPermissionService get() {
    // The provider is read on each get, so this factory keeps no repository between calls.
    return newInstance(logsProvider.get());
  }

  public static AccountPermissionService_Factory create(Provider<LogRepository> logsProvider) {
    return new AccountPermissionService_Factory(logsProvider);
  }

  public static AccountPermissionService newInstance(LogRepository logs) {
    return new AccountPermissionService(logs);
  }
}

/*
 * Dagger Factory for the AdminRequestIdentity binding. On each get() call it resolves the
 * AccountComponent through its provider and returns the request identity that the component
 * exposes, checked for null.
 */
package com.syrodor.admin.web.di.account;

import com.syrodor.admin.web.security.AdminRequestIdentity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AccountBindingsModule_RequestIdentityFactory implements Factory<AdminRequestIdentity> {
  private final Provider<AccountComponent> accountProvider;

  private AccountBindingsModule_RequestIdentityFactory(Provider<AccountComponent> accountProvider) {
    this.accountProvider = accountProvider;
  }

  @Override
  public AdminRequestIdentity get() {
    return requestIdentity(accountProvider.get());
  }

  public static AccountBindingsModule_RequestIdentityFactory create(
      Provider<AccountComponent> accountProvider) {
    return new AccountBindingsModule_RequestIdentityFactory(accountProvider);
  }

  // Forwards to AccountBindingsModule.requestIdentity. checkNotNullFromProvides throws a
  // NullPointerException if that returns null, so a missing identity fails here.
  public static AdminRequestIdentity requestIdentity(AccountComponent account) {
    return Preconditions.checkNotNullFromProvides(AccountBindingsModule.requestIdentity(account));
  }
}

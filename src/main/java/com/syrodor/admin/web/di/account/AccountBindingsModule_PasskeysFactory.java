/*
 * Dagger Factory for the PasskeyService binding. get() resolves the AccountComponent from its
 * provider on each call and routes it through the static passkeys method, which adds a not-null
 * check.
 */
package com.syrodor.admin.web.di.account;

import com.syrodor.admin.business.service.PasskeyService;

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
public final class AccountBindingsModule_PasskeysFactory implements Factory<PasskeyService> {
  private final Provider<AccountComponent> accountProvider;

  private AccountBindingsModule_PasskeysFactory(Provider<AccountComponent> accountProvider) {
    this.accountProvider = accountProvider;
  }

  @Override
  public PasskeyService get() {
    return passkeys(accountProvider.get());
  }

  public static AccountBindingsModule_PasskeysFactory create(
      Provider<AccountComponent> accountProvider) {
    return new AccountBindingsModule_PasskeysFactory(accountProvider);
  }

  // Returns AccountBindingsModule.passkeys(account) unchanged when it is non-null. A null result
  // makes checkNotNullFromProvides throw a NullPointerException.
  public static PasskeyService passkeys(AccountComponent account) {
    return Preconditions.checkNotNullFromProvides(AccountBindingsModule.passkeys(account));
  }
}

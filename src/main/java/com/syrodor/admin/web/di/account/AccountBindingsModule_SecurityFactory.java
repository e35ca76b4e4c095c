/*
 * Dagger Factory for the SecurityStore binding. Each get() call fetches the AccountComponent
 * through its provider and hands it to the static security method, which returns the module's
 * store after a null check.
 */
package com.syrodor.admin.web.di.account;

import com.syrodor.admin.business.security.SecurityStore;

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
public final class AccountBindingsModule_SecurityFactory implements Factory<SecurityStore> {
  private final Provider<AccountComponent> accountProvider;

  private AccountBindingsModule_SecurityFactory(Provider<AccountComponent> accountProvider) {
    this.accountProvider = accountProvider;
  }

  @Override
  public SecurityStore get() {
    return security(accountProvider.get());
  }

  public static AccountBindingsModule_SecurityFactory create(
      Provider<AccountComponent> accountProvider) {
    return new AccountBindingsModule_SecurityFactory(accountProvider);
  }

  // Delegates to AccountBindingsModule.security. A null store makes checkNotNullFromProvides throw
  // a NullPointerException, so it is never injected.
  public static SecurityStore security(AccountComponent account) {
    return Preconditions.checkNotNullFromProvides(AccountBindingsModule.security(account));
  }
}

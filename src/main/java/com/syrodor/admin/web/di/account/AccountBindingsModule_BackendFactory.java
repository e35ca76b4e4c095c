/*
 * Dagger Factory for the BackendServerUrl binding. On each get() call it fetches the
 * AccountComponent from its provider and passes it to the static backend method. That method
 * delegates to AccountBindingsModule.backend and rejects a null result.
 */
package com.syrodor.admin.web.di.account;

import com.syrodor.admin.util.BackendServerUrl;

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
public final class AccountBindingsModule_BackendFactory implements Factory<BackendServerUrl> {
  private final Provider<AccountComponent> accountProvider;

  private AccountBindingsModule_BackendFactory(Provider<AccountComponent> accountProvider) {
    this.accountProvider = accountProvider;
  }

  @Override
  public BackendServerUrl get() {
    return backend(accountProvider.get());
  }

  public static AccountBindingsModule_BackendFactory create(
      Provider<AccountComponent> accountProvider) {
    return new AccountBindingsModule_BackendFactory(accountProvider);
  }

  // Also callable directly with a component in hand. If the module's accessor returns null,
  // checkNotNullFromProvides throws a NullPointerException, so null is never injected.
  public static BackendServerUrl backend(AccountComponent account) {
    return Preconditions.checkNotNullFromProvides(AccountBindingsModule.backend(account));
  }
}

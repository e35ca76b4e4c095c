/*
 * Dagger Factory for the MfaService binding. get() obtains the AccountComponent from its provider
 * each time and returns whatever the module's mfa accessor yields, after a null check.
 */
package com.syrodor.admin.web.di.account;

import com.syrodor.admin.business.service.MfaService;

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
public final class AccountBindingsModule_MfaFactory implements Factory<MfaService> {
  private final Provider<AccountComponent> accountProvider;

  private AccountBindingsModule_MfaFactory(Provider<AccountComponent> accountProvider) {
    this.accountProvider = accountProvider;
  }

  @Override
  public MfaService get() {
    return mfa(accountProvider.get());
  }

  public static AccountBindingsModule_MfaFactory create(Provider<AccountComponent> accountProvider) {
    return new AccountBindingsModule_MfaFactory(accountProvider);
  }

  // Wraps AccountBindingsModule.mfa in checkNotNullFromProvides, so a null service fails with a
  // NullPointerException at resolution time rather than later inside a consumer.
  public static MfaService mfa(AccountComponent account) {
    return Preconditions.checkNotNullFromProvides(AccountBindingsModule.mfa(account));
  }
}

/*
 * Dagger Factory for the AccountIdentityService binding. get() resolves the AccountComponent
 * afresh on every call and hands it to the static identities method, which returns the module's
 * result after a not-null check.
 */
package com.syrodor.admin.web.di.account;

import com.syrodor.admin.business.service.AccountIdentityService;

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
public final class AccountBindingsModule_IdentitiesFactory implements Factory<AccountIdentityService> {
  private final Provider<AccountComponent> accountProvider;

  private AccountBindingsModule_IdentitiesFactory(Provider<AccountComponent> accountProvider) {
    this.accountProvider = accountProvider;
  }

  @Override
  public AccountIdentityService get() {
    return identities(accountProvider.get());
  }

  public static AccountBindingsModule_IdentitiesFactory create(
      Provider<AccountComponent> accountProvider) {
    return new AccountBindingsModule_IdentitiesFactory(accountProvider);
  }

  // Delegates to AccountBindingsModule.identities. A null from that method makes
  // checkNotNullFromProvides throw a NullPointerException instead of returning.
  public static AccountIdentityService identities(AccountComponent account) {
    return Preconditions.checkNotNullFromProvides(AccountBindingsModule.identities(account));
  }
}

/*
 * Dagger Factory for the UserPreferenceService binding. get() fetches the AccountComponent from
 * its provider on each call, then returns the component's preference service after a not-null
 * check.
 */
package com.syrodor.admin.web.di.account;

import com.syrodor.admin.business.service.UserPreferenceService;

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
public final class AccountBindingsModule_PreferencesFactory implements Factory<UserPreferenceService> {
  private final Provider<AccountComponent> accountProvider;

  private AccountBindingsModule_PreferencesFactory(Provider<AccountComponent> accountProvider) {
    this.accountProvider = accountProvider;
  }

  @Override
  public UserPreferenceService get() {
    return preferences(accountProvider.get());
  }

  public static AccountBindingsModule_PreferencesFactory create(
      Provider<AccountComponent> accountProvider) {
    return new AccountBindingsModule_PreferencesFactory(accountProvider);
  }

  // Callable directly with a component. A null from AccountBindingsModule.preferences causes
  // checkNotNullFromProvides to throw a NullPointerException rather than inject null.
  public static UserPreferenceService preferences(AccountComponent account) {
    return Preconditions.checkNotNullFromProvides(AccountBindingsModule.preferences(account));
  }
}

/*
 * Dagger factory for AccountProfileService that holds one provider for each constructor argument.
 * get pulls a UserService and then a PasskeyService from the providers and passes them in that
 * order to newInstance. The service keeps neither object, so the providers still run but their
 * results are dropped.
 */
package com.syrodor.admin.business.service;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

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
public final class AccountProfileService_Factory implements Factory<AccountProfileService> {
  private final Provider<UserService> usersProvider;

  private final Provider<PasskeyService> passkeysProvider;

  private AccountProfileService_Factory(Provider<UserService> usersProvider,
      Provider<PasskeyService> passkeysProvider) {
    this.usersProvider = usersProvider;
    this.passkeysProvider = passkeysProvider;
  }

  @Override
  public AccountProfileService get() {
    // The arguments must follow the constructor's order of users, then passkeys, because both are
    // passed by position.
    return newInstance(usersProvider.get(), passkeysProvider.get());
  }

  public static AccountProfileService_Factory create(Provider<UserService> usersProvider,
      Provider<PasskeyService> passkeysProvider) {
    return new AccountProfileService_Factory(usersProvider, passkeysProvider);
  }

  public static AccountProfileService newInstance(UserService users, PasskeyService passkeys) {
    return new AccountProfileService(users, passkeys);
  }
}

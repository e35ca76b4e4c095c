/*
 * Dagger Factory for the UserService binding. get() resolves the AccountComponent from its
 * provider on every call and returns the component's user service via the static users method.
 */
package com.syrodor.admin.web.di.account;

import com.syrodor.admin.business.service.UserService;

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
public final class AccountBindingsModule_UsersFactory implements Factory<UserService> {
  private final Provider<AccountComponent> accountProvider;

  private AccountBindingsModule_UsersFactory(Provider<AccountComponent> accountProvider) {
    this.accountProvider = accountProvider;
  }

  @Override
  public UserService get() {
    return users(accountProvider.get());
  }

  public static AccountBindingsModule_UsersFactory create(Provider<AccountComponent> accountProvider) {
    return new AccountBindingsModule_UsersFactory(accountProvider);
  }

  // Wraps AccountBindingsModule.users in checkNotNullFromProvides, so a null service surfaces as a
  // NullPointerException at this point.
  public static UserService users(AccountComponent account) {
    return Preconditions.checkNotNullFromProvides(AccountBindingsModule.users(account));
  }
}

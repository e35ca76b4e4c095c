/*
 * Dagger Factory for the AdminRouteAuthorizer binding. get() resolves the AccountComponent from
 * its provider each time and returns that component's route authorizer through the static
 * routeAuthorizer method.
 */
package com.syrodor.admin.web.di.account;

import com.syrodor.admin.web.security.AdminRouteAuthorizer;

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
public final class AccountBindingsModule_RouteAuthorizerFactory implements Factory<AdminRouteAuthorizer> {
  private final Provider<AccountComponent> accountProvider;

  private AccountBindingsModule_RouteAuthorizerFactory(Provider<AccountComponent> accountProvider) {
    this.accountProvider = accountProvider;
  }

  @Override
  public AdminRouteAuthorizer get() {
    return routeAuthorizer(accountProvider.get());
  }

  public static AccountBindingsModule_RouteAuthorizerFactory create(
      Provider<AccountComponent> accountProvider) {
    return new AccountBindingsModule_RouteAuthorizerFactory(accountProvider);
  }

  // Returns the result of AccountBindingsModule.routeAuthorizer only when it is non-null.
  // Otherwise checkNotNullFromProvides throws a NullPointerException before any consumer sees the
  // value.
  public static AdminRouteAuthorizer routeAuthorizer(AccountComponent account) {
    return Preconditions.checkNotNullFromProvides(AccountBindingsModule.routeAuthorizer(account));
  }
}

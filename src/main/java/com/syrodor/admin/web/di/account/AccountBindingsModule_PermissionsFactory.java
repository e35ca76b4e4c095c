/*
 * Dagger Factory for the AccountPermissionService binding. Every get() resolves the
 * AccountComponent again through its provider and returns the component's permission service via
 * the static permissions method.
 */
package com.syrodor.admin.web.di.account;

import com.syrodor.admin.business.service.AccountPermissionService;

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
public final class AccountBindingsModule_PermissionsFactory implements Factory<AccountPermissionService> {
  private final Provider<AccountComponent> accountProvider;

  private AccountBindingsModule_PermissionsFactory(Provider<AccountComponent> accountProvider) {
    this.accountProvider = accountProvider;
  }

  @Override
  public AccountPermissionService get() {
    return permissions(accountProvider.get());
  }

  public static AccountBindingsModule_PermissionsFactory create(
      Provider<AccountComponent> accountProvider) {
    return new AccountBindingsModule_PermissionsFactory(accountProvider);
  }

  // Delegates to AccountBindingsModule.permissions and guards the result with
  // checkNotNullFromProvides, so consumers never receive a null permission service.
  public static AccountPermissionService permissions(AccountComponent account) {
    return Preconditions.checkNotNullFromProvides(AccountBindingsModule.permissions(account));
  }
}

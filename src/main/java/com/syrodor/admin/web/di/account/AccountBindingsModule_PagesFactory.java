/*
 * Dagger Factory for the AdminPageDataFactory binding. Each get() call resolves the
 * AccountComponent through its provider, then returns that component's page data factory via the
 * static pages method.
 */
package com.syrodor.admin.web.di.account;

import com.syrodor.admin.business.service.AdminPageDataFactory;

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
public final class AccountBindingsModule_PagesFactory implements Factory<AdminPageDataFactory> {
  private final Provider<AccountComponent> accountProvider;

  private AccountBindingsModule_PagesFactory(Provider<AccountComponent> accountProvider) {
    this.accountProvider = accountProvider;
  }

  @Override
  public AdminPageDataFactory get() {
    return pages(accountProvider.get());
  }

  public static AccountBindingsModule_PagesFactory create(Provider<AccountComponent> accountProvider) {
    return new AccountBindingsModule_PagesFactory(accountProvider);
  }

  // Usable without a factory instance when a component is already at hand.
  // checkNotNullFromProvides turns a null from AccountBindingsModule.pages into a
  // NullPointerException.
  public static AdminPageDataFactory pages(AccountComponent account) {
    return Preconditions.checkNotNullFromProvides(AccountBindingsModule.pages(account));
  }
}

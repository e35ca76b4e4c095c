/*
 * Builds UpgradeNoticeService from two providers, one for the installed-flag supplier and one for
 * WebsiteKvService. Each get draws a value from both providers and calls the constructor through
 * newInstance. The factory keeps no instance of its own; ScopeMetadata records the singleton
 * scope.
 */
package com.syrodor.business.service;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.BooleanSupplier;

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
public final class UpgradeNoticeService_Factory implements Factory<UpgradeNoticeService> {
  private final Provider<BooleanSupplier> installedProvider;

  private final Provider<WebsiteKvService> websiteKvProvider;

  private UpgradeNoticeService_Factory(Provider<BooleanSupplier> installedProvider,
      Provider<WebsiteKvService> websiteKvProvider) {
    this.installedProvider = installedProvider;
    this.websiteKvProvider = websiteKvProvider;
  }

  @Override
  public UpgradeNoticeService get() {
    // Providers are read in constructor-argument order: installed first, then websiteKv.
    return newInstance(installedProvider.get(), websiteKvProvider.get());
  }

  public static UpgradeNoticeService_Factory create(Provider<BooleanSupplier> installedProvider,
      Provider<WebsiteKvService> websiteKvProvider) {
    return new UpgradeNoticeService_Factory(installedProvider, websiteKvProvider);
  }

  // Static entry for callers that already hold both dependencies.
  public static UpgradeNoticeService newInstance(BooleanSupplier installed,
      WebsiteKvService websiteKv) {
    return new UpgradeNoticeService(installed, websiteKv);
  }
}

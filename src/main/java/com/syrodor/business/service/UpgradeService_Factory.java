/*
 * Builds UpgradeService from four providers: the updater supplier, the notice service, the backup
 * service and the site-settings service. Each get draws one value from every provider, in
 * constructor order, and hands them to newInstance, which calls the constructor. The factory keeps
 * no instance of its own; ScopeMetadata records the singleton scope.
 */
package com.syrodor.business.service;

import com.syrodor.common.Updater;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.Supplier;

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
public final class UpgradeService_Factory implements Factory<UpgradeService> {
  // A provider of a supplier: the Updater itself is only read later, when UpgradeService calls the
  // supplier.
  private final Provider<Supplier<Updater>> updaterProvider;

  private final Provider<UpgradeNoticeService> noticesProvider;

  private final Provider<BackupProtectionService> backupsProvider;

  private final Provider<WebsiteKvService> websiteKvProvider;

  private UpgradeService_Factory(Provider<Supplier<Updater>> updaterProvider,
      Provider<UpgradeNoticeService> noticesProvider,
      Provider<BackupProtectionService> backupsProvider,
      Provider<WebsiteKvService> websiteKvProvider) {
    this.updaterProvider = updaterProvider;
    this.noticesProvider = noticesProvider;
    this.backupsProvider = backupsProvider;
    this.websiteKvProvider = websiteKvProvider;
  }

  @Override
  public UpgradeService get() {
    // Every call draws from all four providers before the constructor runs, so a failure in any of
    // them stops the build.
    return newInstance(updaterProvider.get(), noticesProvider.get(), backupsProvider.get(), websiteKvProvider.get());
  }

  public static UpgradeService_Factory create(Provider<Supplier<Updater>> updaterProvider,
      Provider<UpgradeNoticeService> noticesProvider,
      Provider<BackupProtectionService> backupsProvider,
      Provider<WebsiteKvService> websiteKvProvider) {
    return new UpgradeService_Factory(updaterProvider, noticesProvider, backupsProvider, websiteKvProvider);
  }

  // Static entry for callers that already hold all four dependencies, in constructor order.
  public static UpgradeService newInstance(Supplier<Updater> updater, UpgradeNoticeService notices,
      BackupProtectionService backups, WebsiteKvService websiteKv) {
    return new UpgradeService(updater, notices, backups, websiteKv);
  }
}

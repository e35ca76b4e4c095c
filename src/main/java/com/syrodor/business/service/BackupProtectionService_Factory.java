/*
 * A Dagger Factory for BackupProtectionService that holds one Provider for the constructor's only
 * argument. get() builds a new service on each call, and create and newInstance are the static
 * ways in. The singleton scope is kept by whatever wraps this factory.
 */
package com.syrodor.business.service;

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
public final class BackupProtectionService_Factory implements Factory<BackupProtectionService> {
  private final Provider<WebsiteKvService> websiteKvProvider;

  private BackupProtectionService_Factory(Provider<WebsiteKvService> websiteKvProvider) {
    this.websiteKvProvider = websiteKvProvider;
  }

  @Override
  public BackupProtectionService get() {
    // The provider is asked anew on each call.
    return newInstance(websiteKvProvider.get());
  }

  public static BackupProtectionService_Factory create(
      Provider<WebsiteKvService> websiteKvProvider) {
    return new BackupProtectionService_Factory(websiteKvProvider);
  }

  public static BackupProtectionService newInstance(WebsiteKvService websiteKv) {
    return new BackupProtectionService(websiteKv);
  }
}

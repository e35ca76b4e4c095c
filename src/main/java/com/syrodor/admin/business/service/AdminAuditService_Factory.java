/*
 * Dagger factory for AdminAuditService. It stores a provider of WebsiteKvService; each get pulls a
 * value from it and constructs a new service through newInstance. The service ignores that value,
 * yet the provider is still called on every get.
 */
package com.syrodor.admin.business.service;

import com.syrodor.business.service.WebsiteKvService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The singleton scope recorded here is applied by the component. This factory creates a new
 * service on each get.
 */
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
public final class AdminAuditService_Factory implements Factory<AdminAuditService> {
  private final Provider<WebsiteKvService> websiteKvProvider;

  private AdminAuditService_Factory(Provider<WebsiteKvService> websiteKvProvider) {
    this.websiteKvProvider = websiteKvProvider;
  }

  @Override
  public AdminAuditService get() {
    return newInstance(websiteKvProvider.get());
  }

  public static AdminAuditService_Factory create(Provider<WebsiteKvService> websiteKvProvider) {
    return new AdminAuditService_Factory(websiteKvProvider);
  }

  public static AdminAuditService newInstance(WebsiteKvService websiteKv) {
    return new AdminAuditService(websiteKv);
  }
}

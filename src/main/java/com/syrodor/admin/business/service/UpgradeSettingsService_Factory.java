/*
 * Dagger factory for UpgradeSettingsService that holds one provider per constructor argument,
 * captured by create. Each get() resolves all five providers and passes the results to
 * newInstance. The service is therefore handed a Supplier of update operations rather than an
 * operations instance, and it calls that Supplier on each read and save.
 */
package com.syrodor.admin.business.service;

import com.syrodor.updater.spi.UpdateOperations;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.Supplier;

/**
 * The Singleton scope is only recorded as metadata: this factory builds a new service on every
 * get() and does no caching itself.
 */
@ScopeMetadata("jakarta.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class UpgradeSettingsService_Factory implements Factory<UpgradeSettingsService> {
  private final Provider<WebSiteSettingsService> settingsServiceProvider;

  // Yields the Supplier itself, so the choice of UpdateOperations is deferred to each service
  // call.
  private final Provider<Supplier<UpdateOperations>> operationsProvider;

  private final Provider<AccountPermissionService> permissionServiceProvider;

  private final Provider<AccountIdentityService> identitiesProvider;

  private final Provider<WebSiteService> webSiteServiceProvider;

  private UpgradeSettingsService_Factory(Provider<WebSiteSettingsService> settingsServiceProvider,
      Provider<Supplier<UpdateOperations>> operationsProvider,
      Provider<AccountPermissionService> permissionServiceProvider,
      Provider<AccountIdentityService> identitiesProvider,
      Provider<WebSiteService> webSiteServiceProvider) {
    this.settingsServiceProvider = settingsServiceProvider;
    this.operationsProvider = operationsProvider;
    this.permissionServiceProvider = permissionServiceProvider;
    this.identitiesProvider = identitiesProvider;
    this.webSiteServiceProvider = webSiteServiceProvider;
  }

  @Override
  public UpgradeSettingsService get() {
    // Argument order must match the UpgradeSettingsService constructor: settings, operations,
    // permissions, identities, then the website service.
    return newInstance(settingsServiceProvider.get(), operationsProvider.get(), permissionServiceProvider.get(), identitiesProvider.get(), webSiteServiceProvider.get());
  }

  public static UpgradeSettingsService_Factory create(
      Provider<WebSiteSettingsService> settingsServiceProvider,
      Provider<Supplier<UpdateOperations>> operationsProvider,
      Provider<AccountPermissionService> permissionServiceProvider,
      Provider<AccountIdentityService> identitiesProvider,
      Provider<WebSiteService> webSiteServiceProvider) {
    return new UpgradeSettingsService_Factory(settingsServiceProvider, operationsProvider, permissionServiceProvider, identitiesProvider, webSiteServiceProvider);
  }

  // Builds the service directly from ready instances, without going through providers.
  public static UpgradeSettingsService newInstance(WebSiteSettingsService settingsService,
      Supplier<UpdateOperations> operations, AccountPermissionService permissionService,
      AccountIdentityService identities, WebSiteService webSiteService) {
    return new UpgradeSettingsService(settingsService, operations, permissionService, identities, webSiteService);
  }
}

/*
 * Dagger factory for WebSiteSettingsService that holds a provider for each of the six constructor
 * arguments: the cache, the token service, the supplier of the update-version plugin, the audit
 * service, the key-value service and the website repository. get() resolves all six in parameter
 * order and passes them to newInstance, which calls the constructor. The private constructor
 * leaves create() as the way to make a factory.
 */
package com.syrodor.admin.business.service;

import com.syrodor.business.service.WebsiteKvService;
import com.syrodor.business.updater.UpdateVersionInfoPlugin;
import com.syrodor.common.CacheService;
import com.syrodor.common.TokenService;
import com.syrodor.data.repository.WebSiteRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.Supplier;

/**
 * The scope is recorded as metadata only. get() keeps no instance and constructs a new
 * WebSiteSettingsService on every call.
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
public final class WebSiteSettingsService_Factory implements Factory<WebSiteSettingsService> {
  private final Provider<CacheService> cacheServiceProvider;

  private final Provider<TokenService> tokenServiceProvider;

  // Provides the Supplier itself, so resolving it in get() does not fetch an
  // UpdateVersionInfoPlugin.
  private final Provider<Supplier<UpdateVersionInfoPlugin>> updatesProvider;

  private final Provider<AdminAuditService> adminAuditServiceProvider;

  private final Provider<WebsiteKvService> websiteKvProvider;

  private final Provider<WebSiteRepository> websitesProvider;

  private WebSiteSettingsService_Factory(Provider<CacheService> cacheServiceProvider,
      Provider<TokenService> tokenServiceProvider,
      Provider<Supplier<UpdateVersionInfoPlugin>> updatesProvider,
      Provider<AdminAuditService> adminAuditServiceProvider,
      Provider<WebsiteKvService> websiteKvProvider, Provider<WebSiteRepository> websitesProvider) {
    this.cacheServiceProvider = cacheServiceProvider;
    this.tokenServiceProvider = tokenServiceProvider;
    this.updatesProvider = updatesProvider;
    this.adminAuditServiceProvider = adminAuditServiceProvider;
    this.websiteKvProvider = websiteKvProvider;
    this.websitesProvider = websitesProvider;
  }

  @Override
  public WebSiteSettingsService get() {
    // All six providers are resolved, even though the service's constructor keeps only the audit
    // service and the repository, so each of them must still supply a value here.
    return newInstance(cacheServiceProvider.get(), tokenServiceProvider.get(), updatesProvider.get(), adminAuditServiceProvider.get(), websiteKvProvider.get(), websitesProvider.get());
  }

  public static WebSiteSettingsService_Factory create(Provider<CacheService> cacheServiceProvider,
      Provider<TokenService> tokenServiceProvider,
      Provider<Supplier<UpdateVersionInfoPlugin>> updatesProvider,
      Provider<AdminAuditService> adminAuditServiceProvider,
      Provider<WebsiteKvService> websiteKvProvider, Provider<WebSiteRepository> websitesProvider) {
    return new WebSiteSettingsService_Factory(cacheServiceProvider, tokenServiceProvider, updatesProvider, adminAuditServiceProvider, websiteKvProvider, websitesProvider);
  }

  // Constructs the service from ready values without any provider. get() delegates here, so both
  // paths share one constructor call.
  public static WebSiteSettingsService newInstance(CacheService cacheService,
      TokenService tokenService, Supplier<UpdateVersionInfoPlugin> updates,
      AdminAuditService adminAuditService, WebsiteKvService websiteKv, WebSiteRepository websites) {
    return new WebSiteSettingsService(cacheService, tokenService, updates, adminAuditService, websiteKv, websites);
  }
}

/*
 * Dagger factory that builds TemplateSettingsService instances from two providers that create
 * captures once. Each get() resolves the cache service provider to an instance but hands the
 * website repository provider itself to the constructor, so the service receives a provider rather
 * than a repository. The empty scope metadata marks the binding as unscoped, and newInstance
 * performs the same construction without providers.
 */
package com.syrodor.admin.business.service;

import com.syrodor.common.CacheService;
import com.syrodor.data.repository.WebSiteRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
public final class TemplateSettingsService_Factory implements Factory<TemplateSettingsService> {
  private final Provider<WebSiteRepository> webSiteProvider;

  private final Provider<CacheService> cacheServiceProvider;

  private TemplateSettingsService_Factory(Provider<WebSiteRepository> webSiteProvider,
      Provider<CacheService> cacheServiceProvider) {
    this.webSiteProvider = webSiteProvider;
    this.cacheServiceProvider = cacheServiceProvider;
  }

  @Override
  public TemplateSettingsService get() {
    return newInstance(webSiteProvider, cacheServiceProvider.get());
  }

  public static TemplateSettingsService_Factory create(Provider<WebSiteRepository> webSiteProvider,
      Provider<CacheService> cacheServiceProvider) {
    return new TemplateSettingsService_Factory(webSiteProvider, cacheServiceProvider);
  }

  // Takes a jakarta.inject.Provider, and get() passes its dagger.internal.Provider field straight
  // through as that type.
  public static TemplateSettingsService newInstance(
      jakarta.inject.Provider<WebSiteRepository> webSite, CacheService cacheService) {
    return new TemplateSettingsService(webSite, cacheService);
  }
}

/*
 * A Dagger Factory for CacheRefreshService with one Provider per constructor argument, each asked
 * anew whenever get() builds a service. The singleton scope is kept outside this class. create
 * keeps the providers, while newInstance takes ready values.
 */
package com.syrodor.business.service;

import com.syrodor.business.plugin.PluginCorePlugin;
import com.syrodor.business.plugin.StaticSitePlugin;
import com.syrodor.common.CacheService;
import com.syrodor.data.repository.WebSiteRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.List;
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
public final class CacheRefreshService_Factory implements Factory<CacheRefreshService> {
  private final Provider<CacheService> cacheProvider;

  // There are two layers here: this Provider yields a Supplier, and the PluginCorePlugin itself is
  // fetched only when that Supplier is called, which get() does not do.
  private final Provider<Supplier<PluginCorePlugin>> pluginProvider;

  // The same two layers apply: the list of static site plugins is fetched only when the Supplier
  // is called.
  private final Provider<Supplier<List<StaticSitePlugin>>> staticSitesProvider;

  private final Provider<WebSiteRepository> websitesProvider;

  private CacheRefreshService_Factory(Provider<CacheService> cacheProvider,
      Provider<Supplier<PluginCorePlugin>> pluginProvider,
      Provider<Supplier<List<StaticSitePlugin>>> staticSitesProvider,
      Provider<WebSiteRepository> websitesProvider) {
    this.cacheProvider = cacheProvider;
    this.pluginProvider = pluginProvider;
    this.staticSitesProvider = staticSitesProvider;
    this.websitesProvider = websitesProvider;
  }

  @Override
  public CacheRefreshService get() {
    return newInstance(cacheProvider.get(), pluginProvider.get(), staticSitesProvider.get(), websitesProvider.get());
  }

  public static CacheRefreshService_Factory create(Provider<CacheService> cacheProvider,
      Provider<Supplier<PluginCorePlugin>> pluginProvider,
      Provider<Supplier<List<StaticSitePlugin>>> staticSitesProvider,
      Provider<WebSiteRepository> websitesProvider) {
    return new CacheRefreshService_Factory(cacheProvider, pluginProvider, staticSitesProvider, websitesProvider);
  }

  // The arguments go straight to the constructor, so they must stay in its order.
  public static CacheRefreshService newInstance(CacheService cache,
      Supplier<PluginCorePlugin> plugin, Supplier<List<StaticSitePlugin>> staticSites,
      WebSiteRepository websites) {
    return new CacheRefreshService(cache, plugin, staticSites, websites);
  }
}

/*
 * A Dagger Factory for CacheManagerPlugin that holds one Provider per constructor argument. get()
 * asks both providers anew and builds a new plugin on each call. Keeping the single instance that
 * the singleton scope calls for is left to whatever wraps this factory.
 */
package com.syrodor.business.plugin;

import com.syrodor.business.service.WebsiteKvService;
import com.syrodor.common.CacheService;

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
public final class CacheManagerPlugin_Factory implements Factory<CacheManagerPlugin> {
  private final Provider<CacheService> cacheProvider;

  private final Provider<WebsiteKvService> websiteKvProvider;

  // Private, so instances come only from create.
  private CacheManagerPlugin_Factory(Provider<CacheService> cacheProvider,
      Provider<WebsiteKvService> websiteKvProvider) {
    this.cacheProvider = cacheProvider;
    this.websiteKvProvider = websiteKvProvider;
  }

  @Override
  public CacheManagerPlugin get() {
    return newInstance(cacheProvider.get(), websiteKvProvider.get());
  }

  public static CacheManagerPlugin_Factory create(Provider<CacheService> cacheProvider,
      Provider<WebsiteKvService> websiteKvProvider) {
    return new CacheManagerPlugin_Factory(cacheProvider, websiteKvProvider);
  }

  // Builds a plugin from ready values without any provider, passing the arguments in the
  // constructor's order.
  public static CacheManagerPlugin newInstance(CacheService cache, WebsiteKvService websiteKv) {
    return new CacheManagerPlugin(cache, websiteKv);
  }
}

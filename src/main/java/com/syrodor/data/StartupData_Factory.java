/*
 * Builds StartupData for the injector from two providers, one for the website repository and one
 * for the cache service. create() only stores the providers and resolves nothing. Each get() asks
 * both providers for an instance and passes them to the StartupData constructor in that order. The
 * Singleton scope is only recorded here, since this class keeps no instance; DaggerDataComponent
 * holds one StartupData per component by wrapping this factory in DoubleCheck.
 */
package com.syrodor.data;

import com.syrodor.common.CacheService;
import com.syrodor.data.repository.WebSiteRepository;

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
public final class StartupData_Factory implements Factory<StartupData> {
  private final Provider<WebSiteRepository> websitesProvider;

  private final Provider<CacheService> cacheProvider;

  private StartupData_Factory(Provider<WebSiteRepository> websitesProvider,
      Provider<CacheService> cacheProvider) {
    this.websitesProvider = websitesProvider;
    this.cacheProvider = cacheProvider;
  }

  // Every call builds a new StartupData from whatever the two providers return at that moment.
  @Override
  public StartupData get() {
    return newInstance(websitesProvider.get(), cacheProvider.get());
  }

  public static StartupData_Factory create(Provider<WebSiteRepository> websitesProvider,
      Provider<CacheService> cacheProvider) {
    return new StartupData_Factory(websitesProvider, cacheProvider);
  }

  public static StartupData newInstance(WebSiteRepository websites, CacheService cache) {
    return new StartupData(websites, cache);
  }
}

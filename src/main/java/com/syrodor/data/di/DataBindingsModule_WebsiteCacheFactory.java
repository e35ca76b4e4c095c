/*
 * Provides the website cache service to components outside the data layer by resolving the
 * DataComponent and calling its websiteCache() accessor. Because that accessor is backed by a
 * DoubleCheck provider, every get() on this factory yields the same instance for a given data
 * component, even though this class stores none.
 */
package com.syrodor.data.di;

import com.syrodor.data.cache.WebsiteCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DataBindingsModule_WebsiteCacheFactory implements Factory<WebsiteCacheService> {
  private final Provider<DataComponent> dataProvider;

  private DataBindingsModule_WebsiteCacheFactory(Provider<DataComponent> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public WebsiteCacheService get() {
    return websiteCache(dataProvider.get());
  }

  public static DataBindingsModule_WebsiteCacheFactory create(
      Provider<DataComponent> dataProvider) {
    return new DataBindingsModule_WebsiteCacheFactory(dataProvider);
  }

  // Throws NullPointerException if the accessor produced null, so consumers never see a missing
  // cache.
  public static WebsiteCacheService websiteCache(DataComponent data) {
    return Preconditions.checkNotNullFromProvides(DataBindingsModule.websiteCache(data));
  }
}

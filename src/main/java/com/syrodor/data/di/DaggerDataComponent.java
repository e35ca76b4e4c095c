/*
 * Implements DataComponent. factory().create() rejects null arguments and builds a ComponentImpl,
 * whose initialize() links providers from the data-source supplier through the website repository
 * up to the cache and startup data. The cache service, website cache and startup data are each
 * held once per component through DoubleCheck. The data source and repository providers are not
 * held in this way.
 */
package com.syrodor.data.di;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.common.CacheService;
import com.syrodor.common.CacheService_Factory;
import com.syrodor.data.StartupData;
import com.syrodor.data.StartupData_Factory;
import com.syrodor.data.cache.WebsiteCacheService;
import com.syrodor.data.cache.WebsiteCacheService_Factory;
import com.syrodor.data.repository.WebSiteRepository;
import com.syrodor.data.repository.WebSiteRepository_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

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
public final class DaggerDataComponent {
  private DaggerDataComponent() {
  }

  public static DataComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements DataComponent.Factory {
    @Override
    public DataComponent create(Supplier<DataSourceWrapper> dataSource, BooleanSupplier installed) {
      // A null argument fails here, when the component is created, instead of at its first lookup.
      Preconditions.checkNotNull(dataSource);
      Preconditions.checkNotNull(installed);
      return new ComponentImpl(dataSource, installed);
    }
  }

  private static final class ComponentImpl implements DataComponent {
    private final Supplier<DataSourceWrapper> dataSource;

    private final ComponentImpl componentImpl = this;

    Provider<Supplier<DataSourceWrapper>> dataSourceProvider;

    Provider<DataSourceWrapper> dataSourceProvider2;

    Provider<WebSiteRepository> webSiteRepositoryProvider;

    Provider<CacheService> cacheServiceProvider;

    Provider<WebsiteCacheService> websiteCacheServiceProvider;

    Provider<StartupData> startupDataProvider;

    ComponentImpl(Supplier<DataSourceWrapper> dataSourceParam, BooleanSupplier installedParam) {
      this.dataSource = dataSourceParam;
      initialize(dataSourceParam, installedParam);

    }

    /**
     * Order matters: each create() captures the provider it is given, so every provider is
     * assigned before the line that passes it on.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Supplier<DataSourceWrapper> dataSourceParam,
        final BooleanSupplier installedParam) {
      // Wraps the supplier itself, not its result, so no data source is requested while the
      // component is built.
      this.dataSourceProvider = InstanceFactory.create(dataSourceParam);
      // Not held: every get() calls the supplier again, so each repository built takes the data
      // source current at that moment.
      this.dataSourceProvider2 = DataModule_DataSourceFactory.create(dataSourceProvider);
      this.webSiteRepositoryProvider = WebSiteRepository_Factory.create(dataSourceProvider2);
      // DoubleCheck builds the cache service on the first get() and returns that same instance
      // afterwards.
      this.cacheServiceProvider = DoubleCheck.provider(CacheService_Factory.create(webSiteRepositoryProvider));
      this.websiteCacheServiceProvider = DoubleCheck.provider(WebsiteCacheService_Factory.create());
      // Takes cacheServiceProvider, so StartupData works on the same cache service instance that
      // cache() returns.
      this.startupDataProvider = DoubleCheck.provider(StartupData_Factory.create(webSiteRepositoryProvider, cacheServiceProvider));
    }

    @Override
    public DataSourceWrapper dataSource() {
      // Calls the supplier directly on every call, bypassing the provider chain, so the result is
      // never kept.
      return DataModule_DataSourceFactory.dataSource(dataSource);
    }

    @Override
    public CacheService cache() {
      return cacheServiceProvider.get();
    }

    @Override
    public WebsiteCacheService websiteCache() {
      return websiteCacheServiceProvider.get();
    }

    @Override
    public StartupData startupData() {
      return startupDataProvider.get();
    }
  }
}

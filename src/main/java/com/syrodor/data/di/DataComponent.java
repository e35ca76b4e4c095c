package com.syrodor.data.di;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.common.CacheService;
import com.syrodor.data.StartupData;
import com.syrodor.data.cache.WebsiteCacheService;

import dagger.BindsInstance;
import dagger.Component;

import jakarta.inject.Singleton;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * The data layer: the database and what is read from it at start.
 * Other components reach it through {@link DataBindingsModule}.
 */
@Singleton
@Component(modules = DataModule.class)
public interface DataComponent {

    DataSourceWrapper dataSource();

    CacheService cache();

    WebsiteCacheService websiteCache();

    StartupData startupData();

    @Component.Factory
    interface Factory {
        DataComponent create(@BindsInstance Supplier<DataSourceWrapper> dataSource, @BindsInstance BooleanSupplier installed);
    }
}

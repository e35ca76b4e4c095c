/*
 * Each method forwards to the DataComponent accessor of the same kind, so other components receive
 * that component's held cache instances rather than new ones.
 */
package com.syrodor.data.di;

import com.hibegin.common.dao.DAO;
import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.common.CacheService;
import com.syrodor.data.cache.WebsiteCacheService;

import dagger.Provides;

/**
 * Bridges the data component into other components.
 */
@dagger.Module
public final class DataBindingsModule {
    private DataBindingsModule() {
    }

    @Provides
    static DataSourceWrapper dataSource(DataComponent data) {
        return data.dataSource();
    }

    @Provides
    static CacheService cache(DataComponent data) {
        return data.cache();
    }

    @Provides
    static WebsiteCacheService websiteCache(DataComponent data) {
        return data.websiteCache();
    }

    /**
     * No scope is declared, so each injection of DAO gets a new DAO over the data source resolved
     * at that time.
     */
    @Provides
    static DAO dao(DataSourceWrapper dataSource) {
        return new DAO(dataSource);
    }
}

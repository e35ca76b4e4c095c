/*
 * Supplies the data source by calling the bound supplier each time one is requested, keeping
 * nothing.
 */
package com.syrodor.data.di;

import com.hibegin.common.dao.DataSourceWrapper;

import dagger.Provides;

import java.util.function.Supplier;

@dagger.Module
final class DataModule {

    private DataModule() {
    }

    @Provides
    static DataSourceWrapper dataSource(final Supplier<DataSourceWrapper> dataSource) {
        return dataSource.get();
    }
}

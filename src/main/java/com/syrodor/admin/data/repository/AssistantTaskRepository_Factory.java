/*
 * Supplies AssistantTaskRepository objects to Dagger. The static create method stores a
 * DataSourceWrapper provider in a private instance. Calls to get then pull a source from it and
 * pass it to newInstance, which runs the injected constructor.
 */
package com.syrodor.admin.data.repository;

import com.hibegin.common.dao.DataSourceWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AssistantTaskRepository_Factory implements Factory<AssistantTaskRepository> {

    private final Provider<DataSourceWrapper> sourceProvider;

    private AssistantTaskRepository_Factory(Provider<DataSourceWrapper> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    @Override
    public AssistantTaskRepository get() {
        // The provider is asked again on each call and a fresh repository is built, so repeated
        // calls return distinct instances.
        return newInstance(sourceProvider.get());
    }

    public static AssistantTaskRepository_Factory create(Provider<DataSourceWrapper> sourceProvider) {
        return new AssistantTaskRepository_Factory(sourceProvider);
    }

    /**
     * Lets callers holding a DataSourceWrapper construct the repository directly, bypassing the
     * provider.
     */
    public static AssistantTaskRepository newInstance(DataSourceWrapper source) {
        return new AssistantTaskRepository(source);
    }

}

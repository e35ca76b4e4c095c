/*
 * Produces AssistantTaskRunRepository instances for Dagger. The private constructor is reached
 * only through create, which keeps the DataSourceWrapper provider. get resolves that provider and
 * delegates to newInstance, which calls the injected constructor.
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
public final class AssistantTaskRunRepository_Factory implements Factory<AssistantTaskRunRepository> {

    private final Provider<DataSourceWrapper> sourceProvider;

    private AssistantTaskRunRepository_Factory(Provider<DataSourceWrapper> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    @Override
    public AssistantTaskRunRepository get() {
        // Resolves the provider and builds a new repository on every call; no instance is kept, so
        // scoping depends on whoever supplies the provider.
        return newInstance(sourceProvider.get());
    }

    public static AssistantTaskRunRepository_Factory create(Provider<DataSourceWrapper> sourceProvider) {
        return new AssistantTaskRunRepository_Factory(sourceProvider);
    }

    /**
     * Static entry point that builds the repository from a source already in hand, without any
     * provider.
     */
    public static AssistantTaskRunRepository newInstance(DataSourceWrapper source) {
        return new AssistantTaskRunRepository(source);
    }

}

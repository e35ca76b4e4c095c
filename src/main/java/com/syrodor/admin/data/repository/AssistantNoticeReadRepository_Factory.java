/*
 * Builds AssistantNoticeReadRepository instances through Dagger's Factory interface. create wraps
 * a DataSourceWrapper provider. Each get call then asks that provider for a source and hands it to
 * newInstance, which calls the injected constructor.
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
public final class AssistantNoticeReadRepository_Factory implements Factory<AssistantNoticeReadRepository> {

    private final Provider<DataSourceWrapper> sourceProvider;

    private AssistantNoticeReadRepository_Factory(Provider<DataSourceWrapper> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    @Override
    public AssistantNoticeReadRepository get() {
        // Nothing is cached, so every call reads the provider again and returns a new repository.
        return newInstance(sourceProvider.get());
    }

    public static AssistantNoticeReadRepository_Factory create(Provider<DataSourceWrapper> sourceProvider) {
        return new AssistantNoticeReadRepository_Factory(sourceProvider);
    }

    /**
     * Static so that callers holding a DataSourceWrapper can build a repository without a
     * provider.
     */
    public static AssistantNoticeReadRepository newInstance(DataSourceWrapper source) {
        return new AssistantNoticeReadRepository(source);
    }

}

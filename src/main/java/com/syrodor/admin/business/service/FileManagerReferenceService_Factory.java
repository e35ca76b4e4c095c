/*
 * Dagger factory for FileManagerReferenceService. create stores four providers, and each get call
 * builds a new service. Three of the inputs are resolved at that moment: the website cache
 * service, the context path string and a supplier of ArticleResourceService. The log repository is
 * passed on as its provider instead, so the service itself chooses when to fetch it. newInstance
 * is also public, so a caller can build the service directly from ready values without any
 * providers.
 */
package com.syrodor.admin.business.service;

import com.syrodor.data.cache.WebsiteCacheService;
import com.syrodor.data.repository.LogRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.Supplier;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FileManagerReferenceService_Factory implements Factory<FileManagerReferenceService> {
    private final Provider<WebsiteCacheService> cacheServiceProvider;

    private final Provider<String> contextPathProvider;

    private final Provider<Supplier<ArticleResourceService>> articlesProvider;

    private final Provider<LogRepository> logProvider;

    private FileManagerReferenceService_Factory(Provider<WebsiteCacheService> cacheServiceProvider,
            Provider<String> contextPathProvider,
            Provider<Supplier<ArticleResourceService>> articlesProvider,
            Provider<LogRepository> logProvider) {
        this.cacheServiceProvider = cacheServiceProvider;
        this.contextPathProvider = contextPathProvider;
        this.articlesProvider = articlesProvider;
        this.logProvider = logProvider;
    }

    @Override
    public FileManagerReferenceService get() {
        // The context path and cache service are read from their providers on every call, so each
        // new instance gets whatever those providers yield at that moment.
        return newInstance(cacheServiceProvider.get(), contextPathProvider.get(), articlesProvider.get(), logProvider);
    }

    public static FileManagerReferenceService_Factory create(Provider<WebsiteCacheService> cacheServiceProvider,
            Provider<String> contextPathProvider,
            Provider<Supplier<ArticleResourceService>> articlesProvider,
            Provider<LogRepository> logProvider) {
        return new FileManagerReferenceService_Factory(cacheServiceProvider, contextPathProvider, articlesProvider, logProvider);
    }

    public static FileManagerReferenceService newInstance(WebsiteCacheService cacheService, String contextPath,
            Supplier<ArticleResourceService> articles, jakarta.inject.Provider<LogRepository> logProvider) {
        return new FileManagerReferenceService(cacheService, contextPath, articles, logProvider);
    }
}

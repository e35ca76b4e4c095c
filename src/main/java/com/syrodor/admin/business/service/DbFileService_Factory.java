/*
 * Dagger factory that builds DbFileService from a provider of WebSiteRepository. create wraps the
 * provider once, and every get call builds a new service. get hands the provider itself to
 * newInstance, not a repository taken from it, so the service decides when to call get on it.
 */
package com.syrodor.admin.business.service;

import com.syrodor.data.repository.WebSiteRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DbFileService_Factory implements Factory<DbFileService> {
    private final Provider<WebSiteRepository> websitesProvider;

    private DbFileService_Factory(Provider<WebSiteRepository> websitesProvider) {
        this.websitesProvider = websitesProvider;
    }

    @Override
    public DbFileService get() {
        return newInstance(websitesProvider);
    }

    public static DbFileService_Factory create(
            Provider<WebSiteRepository> websitesProvider) {
        return new DbFileService_Factory(websitesProvider);
    }

    public static DbFileService newInstance(jakarta.inject.Provider<WebSiteRepository> websites) {
        return new DbFileService(websites);
    }
}

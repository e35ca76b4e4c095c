/*
 * Supplies three small bindings that read configuration lazily: the public site info and the
 * static HTML flag come from CacheService on each call, and the backend URL comes from
 * BackendServerUrl.
 */
package com.syrodor.admin.web.di.content;

import com.syrodor.admin.util.BackendServerUrl;
import com.syrodor.common.CacheService;
import com.syrodor.common.vo.PublicWebSiteInfo;

import dagger.Provides;

import jakarta.inject.Named;
import jakarta.inject.Provider;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

@dagger.Module
public final class ContentModule {
    /**
     * It holds only static provider methods, so it is never instantiated.
     */
    private ContentModule() {
    }

    @Provides
    static Supplier<PublicWebSiteInfo> site(Provider<CacheService> cache) {
        return () -> cache.get().getPublicWebSiteInfo();
    }

    @Provides
    @Named("backendUrl")
    static Supplier<String> backend(BackendServerUrl backend) {
        return backend::configured;
    }

    @Provides
    static BooleanSupplier staticHtml(Provider<CacheService> cache) {
        // A null status counts as false.
        return () -> Boolean.TRUE.equals(cache.get().getPublicWebSiteInfo().getGenerator_html_status());
    }
}

package com.syrodor.business.service;

import com.hibegin.http.server.api.HttpRequest;
import com.syrodor.business.plugin.PluginCorePlugin;
import com.syrodor.business.plugin.StaticSitePlugin;
import com.syrodor.business.plugin.type.StaticSiteType;
import com.syrodor.common.CacheService;
import com.syrodor.data.repository.WebSiteRepository;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.util.List;
import java.util.function.LongSupplier;
import java.util.function.Supplier;

/**
 * Refreshes the cached site data and the static pages that are made from it.
 */
@Singleton
public class CacheRefreshService {
    private final CacheService cache;

    @Inject
    public CacheRefreshService(CacheService cache, Supplier<PluginCorePlugin> plugin,
                               Supplier<List<StaticSitePlugin>> staticSites, WebSiteRepository websites) {
        this.cache = cache;
    }

    /** Drops the cached site data, so that the public pages are made anew from the database. */
    public void refreshPublicCache() {
        cache.refreshInitData();
    }

    /** The site makes no static pages (its setting generator_html_status is not on). */
    public boolean isStaticSiteDisabled() {
        return !Boolean.TRUE.equals(cache.getPublicWebSiteInfo().getGenerator_html_status());
    }

    /**
     * Within a run's budget: drops the cached site data, from which the static site plugins of the types make their
     * pages anew for the request; checkActive throws once the run may no longer go on.
     */
    public void updateCacheWithinBudget(HttpRequest request, List<StaticSiteType> types, String runId, int userId,
                                        LongSupplier remainingMillis, Runnable checkActive) {
        if (remainingMillis.getAsLong() <= 0) {
            throw new IllegalStateException("automation.executionExpired");
        }
        checkActive.run();
        cache.refreshInitData();
    }
}

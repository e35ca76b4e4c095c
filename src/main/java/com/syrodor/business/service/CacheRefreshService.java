package com.syrodor.business.service;

import com.syrodor.business.plugin.PluginCorePlugin;
import com.syrodor.business.plugin.StaticSitePlugin;
import com.syrodor.common.CacheService;
import com.syrodor.data.repository.WebSiteRepository;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.util.List;
import java.util.function.Supplier;

/**
 * Refreshes the cached site data and the static pages that are made from it.
 */
@Singleton
public class CacheRefreshService {
    private final CacheService cache;
    private final Supplier<PluginCorePlugin> plugin;
    private final Supplier<List<StaticSitePlugin>> staticSites;
    private final WebSiteRepository websites;

    @Inject
    public CacheRefreshService(CacheService cache, Supplier<PluginCorePlugin> plugin,
                               Supplier<List<StaticSitePlugin>> staticSites, WebSiteRepository websites) {
        this.cache = cache;
        this.plugin = plugin;
        this.staticSites = staticSites;
        this.websites = websites;
    }

    /** Drops the cached site data, so that the public pages are made anew from the database. */
    public void refreshPublicCache() {
        cache.refreshInitData();
    }
}

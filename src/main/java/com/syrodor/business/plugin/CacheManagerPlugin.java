/*
 * Calls CacheService.refreshInitData on one daemon thread, first one minute after start and then
 * one minute after each run ends. start, stop and isStarted are synchronized and share the
 * executor field. A second start therefore adds no second schedule, and stop followed by start
 * builds a fresh executor.
 */
package com.syrodor.business.plugin;

import com.syrodor.business.service.WebsiteKvService;
import com.syrodor.common.CacheService;
import com.syrodor.plugin.IPlugin;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Drops the cached site data once a minute, so that values changed by another process are read again.
 */
@Singleton
public class CacheManagerPlugin implements IPlugin {
    private final CacheService cache;
    private ScheduledExecutorService executor;

    @Inject
    public CacheManagerPlugin(CacheService cache, WebsiteKvService websiteKv) {
        this.cache = cache;
    }

    @Override
    public boolean autoStart() {
        return true;
    }

    @Override
    public synchronized boolean start() {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread thread = new Thread(r, "cache-manager");
                // A daemon thread does not keep the JVM alive at shutdown.
                thread.setDaemon(true);
                return thread;
            });
            executor.scheduleWithFixedDelay(cache::refreshInitData, 1, 1, TimeUnit.MINUTES);
        }
        return true;
    }

    @Override
    public synchronized boolean isStarted() {
        return executor != null;
    }

    @Override
    public synchronized boolean stop() {
        if (executor != null) {
            // shutdownNow also interrupts a refresh that is in progress.
            executor.shutdownNow();
            executor = null;
        }
        return true;
    }
}

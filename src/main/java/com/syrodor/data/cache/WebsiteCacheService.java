package com.syrodor.data.cache;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

/**
 * The data module's cache of website values, handed to the services that keep their own.
 */
@Singleton
public class WebsiteCacheService {
    @Inject
    public WebsiteCacheService() {
    }
}

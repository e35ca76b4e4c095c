/*
 * Reads and writes single named values, one key at a time, through the website repository.
 */
package com.syrodor.admin.business.service;

import com.syrodor.data.cache.WebsiteCacheService;
import com.syrodor.data.repository.WebSiteRepository;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.sql.SQLException;
import java.util.List;

@Singleton
public class MessageCenterStateService {
    private final WebSiteRepository websites;

    @Inject
    public MessageCenterStateService(WebsiteCacheService websiteCache, WebSiteRepository websites) {
        this.websites = websites;
    }

    /** The stored value of the name, or null. */
    public String value(String name) {
        // Asks the repository for a one-name list and picks that name out of the map it returns; a
        // non-String value would fail the cast.
        return (String) websites.getWebSiteByNameIn(List.of(name)).get(name);
    }

    public void store(String name, String value) throws SQLException {
        websites.updateByKV(name, value);
    }
}

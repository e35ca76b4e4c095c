package com.syrodor.data;

import com.syrodor.common.CacheService;
import com.syrodor.data.repository.WebSiteRepository;
import com.syrodor.model.WebSite;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.sql.SQLException;

/**
 * What the start reads from the database before the services use it: the version of the stored schema.
 */
@Singleton
public class StartupData {
    public static final String SQL_VERSION_KEY = "sql_version";

    private final WebSiteRepository websites;
    private final CacheService cache;

    @Inject
    public StartupData(WebSiteRepository websites, CacheService cache) {
        this.websites = websites;
        this.cache = cache;
    }

    /** The stored schema's version, or -1 when the database holds none. */
    public long readSqlVersion() throws SQLException {
        WebSite row = websites.findByName(SQL_VERSION_KEY);
        return row == null || row.getValue() == null ? -1 : Long.parseLong(row.getValue().trim());
    }

    /** Drops what was read from the database, so that it is read again. */
    public void invalidate() {
        cache.refreshInitData();
    }
}

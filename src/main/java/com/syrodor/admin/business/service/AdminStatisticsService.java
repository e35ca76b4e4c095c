/*
 * Counts the site's articles and comments for the admin. statistics runs one count query per table
 * and returns the counts under the keys articles and comments, in that order. Each query fetches
 * its repository from its provider at call time. The cache, system-info and audit services given
 * to the constructor are not kept.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.data.repository.AdminCommentRepository;
import com.syrodor.admin.data.repository.AdminLogRepository;
import com.syrodor.admin.util.SystemInfoUtils;
import com.syrodor.common.CacheService;

import jakarta.inject.Inject;
import jakarta.inject.Provider;
import jakarta.inject.Singleton;

import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The site's statistics shown to the admin.
 */
@Singleton
public class AdminStatisticsService {
    private final Provider<AdminLogRepository> logProvider;
    private final Provider<AdminCommentRepository> commentProvider;

    @Inject
    public AdminStatisticsService(CacheService cacheService, SystemInfoUtils systemInfo, AdminAuditService adminAuditService,
                                  Provider<AdminLogRepository> logProvider, Provider<AdminCommentRepository> commentProvider) {
        this.logProvider = logProvider;
        this.commentProvider = commentProvider;
    }

    /** The counts of the site's articles and comments. */
    public Map<String, Long> statistics() throws SQLException {
        // A LinkedHashMap keeps the keys in insertion order, so articles always comes before
        // comments.
        Map<String, Long> counts = new LinkedHashMap<>();
        // The count arrives as a Number and is widened to long, since the JDBC driver decides the
        // concrete type.
        counts.put("articles", ((Number) logProvider.get().queryFirstObj("SELECT count(*) FROM log")).longValue());
        counts.put("comments", ((Number) commentProvider.get().queryFirstObj("SELECT count(*) FROM comment")).longValue());
        return counts;
    }
}

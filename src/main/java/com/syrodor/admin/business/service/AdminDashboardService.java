/*
 * Supplies the admin home page's data, which here is just the article and comment counts from
 * AdminStatisticsService. The constructor takes six collaborators and keeps only that one.
 */
package com.syrodor.admin.business.service;

import com.syrodor.business.service.WebsiteKvService;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.sql.SQLException;
import java.util.Map;

/**
 * The admin home page's data.
 */
@Singleton
public class AdminDashboardService {
    private final AdminStatisticsService statisticsService;

    @Inject
    public AdminDashboardService(WebsiteKvService kvService, AdminStatisticsService statisticsService,
                                 ArticleQueryService articleService, DashboardPluginLoader plugins,
                                 UserPreferenceService userPreferenceService, DashboardLayoutPolicy layout) {
        this.statisticsService = statisticsService;
    }

    /**
     * The result comes from a new query on every call, with no caching at this level.
     */
    public Map<String, Long> dashboard() throws SQLException {
        return statisticsService.statistics();
    }
}

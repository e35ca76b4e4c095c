package com.syrodor.admin.business.service;

import com.syrodor.business.service.WebsiteKvService;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

/**
 * The admin home page's data.
 */
@Singleton
public class AdminDashboardService {

    @Inject
    public AdminDashboardService(WebsiteKvService kvService, AdminStatisticsService statisticsService,
                                 ArticleQueryService articleService, DashboardPluginLoader plugins,
                                 UserPreferenceService userPreferenceService, DashboardLayoutPolicy layout) {
    }
}

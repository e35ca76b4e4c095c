package com.syrodor.admin.business.service;

import com.syrodor.admin.data.repository.AdminCommentRepository;
import com.syrodor.admin.data.repository.AdminLogRepository;
import com.syrodor.admin.util.SystemInfoUtils;
import com.syrodor.common.CacheService;

import jakarta.inject.Inject;
import jakarta.inject.Provider;
import jakarta.inject.Singleton;

/**
 * The site's statistics shown to the admin.
 */
@Singleton
public class AdminStatisticsService {

    @Inject
    public AdminStatisticsService(CacheService cacheService, SystemInfoUtils systemInfo, AdminAuditService adminAuditService,
                                  Provider<AdminLogRepository> logProvider, Provider<AdminCommentRepository> commentProvider) {
    }
}

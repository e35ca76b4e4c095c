/*
 * Dagger factory for AdminStatisticsService. On each get it resolves the cache, the system info
 * and the audit service to instances. The log and comment repository Providers are passed through
 * unresolved, so the service fetches those repositories only when it asks. The scope metadata
 * names jakarta.inject.Singleton, and any reuse of the built service is left to the surrounding
 * component.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.data.repository.AdminCommentRepository;
import com.syrodor.admin.data.repository.AdminLogRepository;
import com.syrodor.admin.util.SystemInfoUtils;
import com.syrodor.common.CacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("jakarta.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AdminStatisticsService_Factory implements Factory<AdminStatisticsService> {
  private final Provider<CacheService> cacheServiceProvider;

  private final Provider<SystemInfoUtils> systemInfoProvider;

  private final Provider<AdminAuditService> adminAuditServiceProvider;

  // The log and comment Providers are stored and handed on, never resolved in this class.
  private final Provider<AdminLogRepository> logProvider;

  private final Provider<AdminCommentRepository> commentProvider;

  private AdminStatisticsService_Factory(Provider<CacheService> cacheServiceProvider,
      Provider<SystemInfoUtils> systemInfoProvider,
      Provider<AdminAuditService> adminAuditServiceProvider,
      Provider<AdminLogRepository> logProvider, Provider<AdminCommentRepository> commentProvider) {
    this.cacheServiceProvider = cacheServiceProvider;
    this.systemInfoProvider = systemInfoProvider;
    this.adminAuditServiceProvider = adminAuditServiceProvider;
    this.logProvider = logProvider;
    this.commentProvider = commentProvider;
  }

  @Override
  public AdminStatisticsService get() {
    // The first three arguments are resolved now, while the last two go in as Providers. A failure
    // creating either repository therefore surfaces later inside the service, not here.
    return newInstance(cacheServiceProvider.get(), systemInfoProvider.get(), adminAuditServiceProvider.get(), logProvider, commentProvider);
  }

  public static AdminStatisticsService_Factory create(
      Provider<CacheService> cacheServiceProvider, Provider<SystemInfoUtils> systemInfoProvider,
      Provider<AdminAuditService> adminAuditServiceProvider,
      Provider<AdminLogRepository> logProvider, Provider<AdminCommentRepository> commentProvider) {
    return new AdminStatisticsService_Factory(cacheServiceProvider, systemInfoProvider, adminAuditServiceProvider, logProvider, commentProvider);
  }

  // Parameter order is cache, system info, audit, log provider, comment provider, matching the
  // service constructor. The last two must be Providers, not repositories.
  public static AdminStatisticsService newInstance(CacheService cacheService,
      SystemInfoUtils systemInfo, AdminAuditService adminAuditService,
      jakarta.inject.Provider<AdminLogRepository> logProvider,
      jakarta.inject.Provider<AdminCommentRepository> commentProvider) {
    return new AdminStatisticsService(cacheService, systemInfo, adminAuditService, logProvider, commentProvider);
  }
}

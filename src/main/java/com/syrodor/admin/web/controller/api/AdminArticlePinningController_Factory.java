/*
 * Dagger Factory for AdminArticlePinningController. create() captures providers for the audit
 * service and the pinning service. get() resolves both and passes them, audit service first,
 * through newInstance() to a new controller.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.ArticlePinningService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AdminArticlePinningController_Factory implements Factory<AdminArticlePinningController> {
  private final Provider<AdminAuditService> adminAuditServiceProvider;

  private final Provider<ArticlePinningService> pinningServiceProvider;

  private AdminArticlePinningController_Factory(
      Provider<AdminAuditService> adminAuditServiceProvider,
      Provider<ArticlePinningService> pinningServiceProvider) {
    this.adminAuditServiceProvider = adminAuditServiceProvider;
    this.pinningServiceProvider = pinningServiceProvider;
  }

  /**
   * Builds a new controller on every call; the two services are whatever the providers return at
   * that moment.
   */
  @Override
  public AdminArticlePinningController get() {
    return newInstance(adminAuditServiceProvider.get(), pinningServiceProvider.get());
  }

  public static AdminArticlePinningController_Factory create(
      Provider<AdminAuditService> adminAuditServiceProvider,
      Provider<ArticlePinningService> pinningServiceProvider) {
    return new AdminArticlePinningController_Factory(adminAuditServiceProvider, pinningServiceProvider);
  }

  public static AdminArticlePinningController newInstance(AdminAuditService adminAuditService,
      ArticlePinningService pinningService) {
    return new AdminArticlePinningController(adminAuditService, pinningService);
  }
}

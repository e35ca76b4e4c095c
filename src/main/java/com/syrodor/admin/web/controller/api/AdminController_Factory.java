/*
 * Builds AdminController instances for Dagger. create() keeps one Provider per constructor
 * dependency, and each get() resolves every Provider again and passes the values to newInstance(),
 * which calls the @Inject constructor. Nothing is cached here, so every get() returns a new
 * controller; whether the services themselves are shared depends on the Providers supplied. The
 * argument order in the fields, get() and newInstance() must match the controller constructor.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.AdminDashboardService;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.web.security.AdminRequestIdentity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class AdminController_Factory implements Factory<AdminController> {
  private final Provider<AdminDashboardService> dashboardServiceProvider;

  private final Provider<AdminPageDataFactory> pagesProvider;

  private final Provider<AdminAuditService> adminAuditServiceProvider;

  private final Provider<AdminRequestIdentity> requestIdentityProvider;

  private AdminController_Factory(Provider<AdminDashboardService> dashboardServiceProvider,
      Provider<AdminPageDataFactory> pagesProvider,
      Provider<AdminAuditService> adminAuditServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    this.dashboardServiceProvider = dashboardServiceProvider;
    this.pagesProvider = pagesProvider;
    this.adminAuditServiceProvider = adminAuditServiceProvider;
    this.requestIdentityProvider = requestIdentityProvider;
  }

  @Override
  public AdminController get() {
    // Providers are called left to right in constructor order: dashboard, pages, audit, identity.
    // If one throws, the later ones are not called and no controller is built.
    return newInstance(dashboardServiceProvider.get(), pagesProvider.get(), adminAuditServiceProvider.get(), requestIdentityProvider.get());
  }

  // Only way to obtain a factory, since the constructor is private; it stores the Providers
  // without calling them, so nothing is resolved until get().
  public static AdminController_Factory create(
      Provider<AdminDashboardService> dashboardServiceProvider,
      Provider<AdminPageDataFactory> pagesProvider,
      Provider<AdminAuditService> adminAuditServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    return new AdminController_Factory(dashboardServiceProvider, pagesProvider, adminAuditServiceProvider, requestIdentityProvider);
  }

  // Construction path that needs no Providers; it forwards the four values to the AdminController
  // constructor in the same positions.
  public static AdminController newInstance(AdminDashboardService dashboardService,
      AdminPageDataFactory pages, AdminAuditService adminAuditService,
      AdminRequestIdentity requestIdentity) {
    return new AdminController(dashboardService, pages, adminAuditService, requestIdentity);
  }
}

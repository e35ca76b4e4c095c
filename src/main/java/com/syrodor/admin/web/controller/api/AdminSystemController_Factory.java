/*
 * Builds AdminSystemController instances for Dagger. create() stores four Providers, and every
 * get() resolves each of them and passes the results to newInstance(), which calls the @Inject
 * constructor, so each get() produces a distinct controller. The parameter order here (system
 * info, pages, request identity, audit) differs from the other admin factories and must follow
 * this controller's own constructor.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.util.SystemInfoUtils;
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
public final class AdminSystemController_Factory implements Factory<AdminSystemController> {
  private final Provider<SystemInfoUtils> systemInfoProvider;

  private final Provider<AdminPageDataFactory> pagesProvider;

  private final Provider<AdminRequestIdentity> requestIdentityProvider;

  private final Provider<AdminAuditService> adminAuditServiceProvider;

  private AdminSystemController_Factory(Provider<SystemInfoUtils> systemInfoProvider,
      Provider<AdminPageDataFactory> pagesProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider,
      Provider<AdminAuditService> adminAuditServiceProvider) {
    this.systemInfoProvider = systemInfoProvider;
    this.pagesProvider = pagesProvider;
    this.requestIdentityProvider = requestIdentityProvider;
    this.adminAuditServiceProvider = adminAuditServiceProvider;
  }

  @Override
  public AdminSystemController get() {
    // Providers are called left to right; if one throws, the later ones are not called and no
    // controller is built.
    return newInstance(systemInfoProvider.get(), pagesProvider.get(), requestIdentityProvider.get(), adminAuditServiceProvider.get());
  }

  // Stores the Providers without resolving them; the private constructor makes this the single
  // construction path.
  public static AdminSystemController_Factory create(Provider<SystemInfoUtils> systemInfoProvider,
      Provider<AdminPageDataFactory> pagesProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider,
      Provider<AdminAuditService> adminAuditServiceProvider) {
    return new AdminSystemController_Factory(systemInfoProvider, pagesProvider, requestIdentityProvider, adminAuditServiceProvider);
  }

  public static AdminSystemController newInstance(SystemInfoUtils systemInfo,
      AdminPageDataFactory pages, AdminRequestIdentity requestIdentity,
      AdminAuditService adminAuditService) {
    return new AdminSystemController(systemInfo, pages, requestIdentity, adminAuditService);
  }
}

/*
 * Builds AdminDevController instances for Dagger from five Providers, one per constructor
 * parameter. create() only stores the Providers; get() resolves every one anew and hands the
 * values to newInstance(), which calls the @Inject constructor, so each get() yields a separate
 * controller. The order pages, audit, website cache, lock manager, request identity repeats across
 * the fields, get() and newInstance(), and it has to match the controller constructor.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.data.cache.WebsiteCacheService;
import com.syrodor.data.util.LockManager;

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
public final class AdminDevController_Factory implements Factory<AdminDevController> {
  private final Provider<AdminPageDataFactory> pagesProvider;

  private final Provider<AdminAuditService> adminAuditServiceProvider;

  private final Provider<WebsiteCacheService> websiteCacheServiceProvider;

  private final Provider<LockManager> lockManagerProvider;

  private final Provider<AdminRequestIdentity> requestIdentityProvider;

  private AdminDevController_Factory(Provider<AdminPageDataFactory> pagesProvider,
      Provider<AdminAuditService> adminAuditServiceProvider,
      Provider<WebsiteCacheService> websiteCacheServiceProvider,
      Provider<LockManager> lockManagerProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    this.pagesProvider = pagesProvider;
    this.adminAuditServiceProvider = adminAuditServiceProvider;
    this.websiteCacheServiceProvider = websiteCacheServiceProvider;
    this.lockManagerProvider = lockManagerProvider;
    this.requestIdentityProvider = requestIdentityProvider;
  }

  @Override
  public AdminDevController get() {
    // Providers are queried here on each call, not when the factory is created. A Provider that
    // throws fails this get(), and no controller is built.
    return newInstance(pagesProvider.get(), adminAuditServiceProvider.get(), websiteCacheServiceProvider.get(), lockManagerProvider.get(), requestIdentityProvider.get());
  }

  // Static entry point in place of the private constructor. All five Provider types differ, so
  // passing them in the wrong order is a compile error rather than a silent swap.
  public static AdminDevController_Factory create(Provider<AdminPageDataFactory> pagesProvider,
      Provider<AdminAuditService> adminAuditServiceProvider,
      Provider<WebsiteCacheService> websiteCacheServiceProvider,
      Provider<LockManager> lockManagerProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    return new AdminDevController_Factory(pagesProvider, adminAuditServiceProvider, websiteCacheServiceProvider, lockManagerProvider, requestIdentityProvider);
  }

  // Builds the controller from values that are already resolved, so callers can bypass Providers
  // entirely.
  public static AdminDevController newInstance(AdminPageDataFactory pages,
      AdminAuditService adminAuditService, WebsiteCacheService websiteCacheService,
      LockManager lockManager, AdminRequestIdentity requestIdentity) {
    return new AdminDevController(pages, adminAuditService, websiteCacheService, lockManager, requestIdentity);
  }
}

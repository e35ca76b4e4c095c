/*
 * Builds AdminTagController from four providers: page data, a site-info supplier, tag management
 * and request identity. It resolves each on every get() and passes the results to newInstance(),
 * which calls the controller constructor. create() is the only entry point, since the constructor
 * is private.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.TagManagementService;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.common.vo.PublicWebSiteInfo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.Supplier;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AdminTagController_Factory implements Factory<AdminTagController> {
  private final Provider<AdminPageDataFactory> pagesProvider;

  /**
   * Yields a Supplier of PublicWebSiteInfo rather than the info itself, so the controller gets the
   * supplier and reads site info from it when it chooses to.
   */
  private final Provider<Supplier<PublicWebSiteInfo>> siteProvider;

  private final Provider<TagManagementService> tagManagementServiceProvider;

  private final Provider<AdminRequestIdentity> requestIdentityProvider;

  private AdminTagController_Factory(Provider<AdminPageDataFactory> pagesProvider,
      Provider<Supplier<PublicWebSiteInfo>> siteProvider,
      Provider<TagManagementService> tagManagementServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    this.pagesProvider = pagesProvider;
    this.siteProvider = siteProvider;
    this.tagManagementServiceProvider = tagManagementServiceProvider;
    this.requestIdentityProvider = requestIdentityProvider;
  }

  /**
   * Each call builds a fresh controller with the four resolved values in constructor order.
   */
  @Override
  public AdminTagController get() {
    return newInstance(pagesProvider.get(), siteProvider.get(), tagManagementServiceProvider.get(), requestIdentityProvider.get());
  }

  public static AdminTagController_Factory create(Provider<AdminPageDataFactory> pagesProvider,
      Provider<Supplier<PublicWebSiteInfo>> siteProvider,
      Provider<TagManagementService> tagManagementServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    return new AdminTagController_Factory(pagesProvider, siteProvider, tagManagementServiceProvider, requestIdentityProvider);
  }

  public static AdminTagController newInstance(AdminPageDataFactory pages,
      Supplier<PublicWebSiteInfo> site, TagManagementService tagManagementService,
      AdminRequestIdentity requestIdentity) {
    return new AdminTagController(pages, site, tagManagementService, requestIdentity);
  }
}

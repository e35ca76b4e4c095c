/*
 * Produces TypeController objects for Dagger from four providers, one of which yields a Supplier
 * of PublicWebSiteInfo rather than the info itself. create keeps the providers, and get reads each
 * once and passes page data, the supplier, the article type service and the request identity to
 * newInstance. Each get produces a new controller.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.ArticleTypeService;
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
public final class TypeController_Factory implements Factory<TypeController> {
  private final Provider<AdminPageDataFactory> pagesProvider;

  /**
   * This field holds a provider of a Supplier, so get obtains the Supplier object and the
   * controller decides when to ask it for site info; this class never reads site info.
   */
  private final Provider<Supplier<PublicWebSiteInfo>> siteProvider;

  private final Provider<ArticleTypeService> articleTypeServiceProvider;

  private final Provider<AdminRequestIdentity> requestIdentityProvider;

  private TypeController_Factory(Provider<AdminPageDataFactory> pagesProvider,
      Provider<Supplier<PublicWebSiteInfo>> siteProvider,
      Provider<ArticleTypeService> articleTypeServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    this.pagesProvider = pagesProvider;
    this.siteProvider = siteProvider;
    this.articleTypeServiceProvider = articleTypeServiceProvider;
    this.requestIdentityProvider = requestIdentityProvider;
  }

  @Override
  public TypeController get() {
    return newInstance(pagesProvider.get(), siteProvider.get(), articleTypeServiceProvider.get(), requestIdentityProvider.get());
  }

  public static TypeController_Factory create(Provider<AdminPageDataFactory> pagesProvider,
      Provider<Supplier<PublicWebSiteInfo>> siteProvider,
      Provider<ArticleTypeService> articleTypeServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    return new TypeController_Factory(pagesProvider, siteProvider, articleTypeServiceProvider, requestIdentityProvider);
  }

  /**
   * The Supplier is passed on untouched; calling it here would fix the site info at construction
   * time.
   */
  public static TypeController newInstance(AdminPageDataFactory pages,
      Supplier<PublicWebSiteInfo> site, ArticleTypeService articleTypeService,
      AdminRequestIdentity requestIdentity) {
    return new TypeController(pages, site, articleTypeService, requestIdentity);
  }
}

/*
 * Supplies AdminArticleVersionController through Dagger's Factory interface. It stores six
 * providers, for article queries, cache refresh, audit, versions, revisions and request identity,
 * and resolves all of them on each get(). The private constructor forces construction through
 * create(). get() hands the resolved values to newInstance(), which calls the controller
 * constructor in the same order.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.ArticleQueryService;
import com.syrodor.admin.business.service.ArticleRevisionService;
import com.syrodor.admin.business.service.ArticleVersionService;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.business.service.CacheRefreshService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AdminArticleVersionController_Factory implements Factory<AdminArticleVersionController> {
  private final Provider<ArticleQueryService> articleServiceProvider;

  /**
   * The cache refresh service type comes from the com.syrodor.business.service package, not the
   * admin one used by the other services here.
   */
  private final Provider<CacheRefreshService> cacheRefreshProvider;

  private final Provider<AdminAuditService> adminAuditServiceProvider;

  private final Provider<ArticleVersionService> articleVersionServiceProvider;

  private final Provider<ArticleRevisionService> revisionsProvider;

  /**
   * Resolved like any other dependency at get() time, so the controller holds whatever identity
   * object this provider returns when the controller is built.
   */
  private final Provider<AdminRequestIdentity> requestIdentityProvider;

  private AdminArticleVersionController_Factory(
      Provider<ArticleQueryService> articleServiceProvider,
      Provider<CacheRefreshService> cacheRefreshProvider,
      Provider<AdminAuditService> adminAuditServiceProvider,
      Provider<ArticleVersionService> articleVersionServiceProvider,
      Provider<ArticleRevisionService> revisionsProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    this.articleServiceProvider = articleServiceProvider;
    this.cacheRefreshProvider = cacheRefreshProvider;
    this.adminAuditServiceProvider = adminAuditServiceProvider;
    this.articleVersionServiceProvider = articleVersionServiceProvider;
    this.revisionsProvider = revisionsProvider;
    this.requestIdentityProvider = requestIdentityProvider;
  }

  /**
   * Builds one new controller per call; the six provider calls run left to right in argument
   * order.
   */
  @Override
  public AdminArticleVersionController get() {
    return newInstance(articleServiceProvider.get(), cacheRefreshProvider.get(), adminAuditServiceProvider.get(), articleVersionServiceProvider.get(), revisionsProvider.get(), requestIdentityProvider.get());
  }

  public static AdminArticleVersionController_Factory create(
      Provider<ArticleQueryService> articleServiceProvider,
      Provider<CacheRefreshService> cacheRefreshProvider,
      Provider<AdminAuditService> adminAuditServiceProvider,
      Provider<ArticleVersionService> articleVersionServiceProvider,
      Provider<ArticleRevisionService> revisionsProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    return new AdminArticleVersionController_Factory(articleServiceProvider, cacheRefreshProvider, adminAuditServiceProvider, articleVersionServiceProvider, revisionsProvider, requestIdentityProvider);
  }

  /**
   * A direct constructor pass-through. The parameter order here, in create() and in the private
   * constructor must stay aligned with the controller's constructor.
   */
  public static AdminArticleVersionController newInstance(ArticleQueryService articleService,
      CacheRefreshService cacheRefresh, AdminAuditService adminAuditService,
      ArticleVersionService articleVersionService, ArticleRevisionService revisions,
      AdminRequestIdentity requestIdentity) {
    return new AdminArticleVersionController(articleService, cacheRefresh, adminAuditService, articleVersionService, revisions, requestIdentity);
  }
}

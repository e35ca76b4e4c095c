/*
 * Builds AdminArticleController instances for Dagger. It holds one Provider per constructor
 * dependency and resolves all seven each time get() is called. create() is the only way to obtain
 * a factory because the constructor is private. newInstance() builds a controller from values
 * already resolved, and get() itself uses it. Each get() therefore yields a new controller;
 * whether its services are shared depends on the providers passed to create().
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.content.ArticlePublishCheck;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.ArticlePublishingService;
import com.syrodor.admin.business.service.ArticleQueryService;
import com.syrodor.admin.business.service.UserPreferenceService;
import com.syrodor.admin.util.AdminStaticSiteSsePublisher;
import com.syrodor.admin.web.security.AdminRequestIdentity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.Supplier;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AdminArticleController_Factory implements Factory<AdminArticleController> {
  private final Provider<ArticleQueryService> articleServiceProvider;

  private final Provider<ArticlePublishingService> publishingServiceProvider;

  private final Provider<AdminStaticSiteSsePublisher> staticSitePublisherProvider;

  /**
   * Provides a Supplier, not an ArticlePublishCheck, so the controller receives the supplier
   * itself and obtaining a check is left to it.
   */
  private final Provider<Supplier<ArticlePublishCheck>> publishCheckProvider;

  private final Provider<AdminPageDataFactory> pagesProvider;

  private final Provider<UserPreferenceService> userPreferenceServiceProvider;

  private final Provider<AdminRequestIdentity> requestIdentityProvider;

  private AdminArticleController_Factory(Provider<ArticleQueryService> articleServiceProvider,
      Provider<ArticlePublishingService> publishingServiceProvider,
      Provider<AdminStaticSiteSsePublisher> staticSitePublisherProvider,
      Provider<Supplier<ArticlePublishCheck>> publishCheckProvider,
      Provider<AdminPageDataFactory> pagesProvider,
      Provider<UserPreferenceService> userPreferenceServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    this.articleServiceProvider = articleServiceProvider;
    this.publishingServiceProvider = publishingServiceProvider;
    this.staticSitePublisherProvider = staticSitePublisherProvider;
    this.publishCheckProvider = publishCheckProvider;
    this.pagesProvider = pagesProvider;
    this.userPreferenceServiceProvider = userPreferenceServiceProvider;
    this.requestIdentityProvider = requestIdentityProvider;
  }

  /**
   * Calls each provider once per invocation, in the controller's constructor parameter order. A
   * provider that throws aborts construction and no controller is returned.
   */
  @Override
  public AdminArticleController get() {
    return newInstance(articleServiceProvider.get(), publishingServiceProvider.get(), staticSitePublisherProvider.get(), publishCheckProvider.get(), pagesProvider.get(), userPreferenceServiceProvider.get(), requestIdentityProvider.get());
  }

  /**
   * Argument order must match the private constructor and newInstance. All seven Provider types
   * differ, so a swap fails to compile rather than misrouting a dependency.
   */
  public static AdminArticleController_Factory create(
      Provider<ArticleQueryService> articleServiceProvider,
      Provider<ArticlePublishingService> publishingServiceProvider,
      Provider<AdminStaticSiteSsePublisher> staticSitePublisherProvider,
      Provider<Supplier<ArticlePublishCheck>> publishCheckProvider,
      Provider<AdminPageDataFactory> pagesProvider,
      Provider<UserPreferenceService> userPreferenceServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    return new AdminArticleController_Factory(articleServiceProvider, publishingServiceProvider, staticSitePublisherProvider, publishCheckProvider, pagesProvider, userPreferenceServiceProvider, requestIdentityProvider);
  }

  /**
   * A plain pass-through to the controller constructor, with no null checks of its own.
   */
  public static AdminArticleController newInstance(ArticleQueryService articleService,
      ArticlePublishingService publishingService,
      AdminStaticSiteSsePublisher staticSitePublisher,
      Supplier<ArticlePublishCheck> publishCheck, AdminPageDataFactory pages,
      UserPreferenceService userPreferenceService, AdminRequestIdentity requestIdentity) {
    return new AdminArticleController(articleService, publishingService, staticSitePublisher, publishCheck, pages, userPreferenceService, requestIdentity);
  }
}

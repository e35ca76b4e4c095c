/*
 * Dagger factory that builds AdminDashboardService from six dependencies. create stores one
 * Provider per dependency. get asks each Provider for an instance in constructor order and hands
 * them to newInstance, which calls the service constructor. The scope metadata names
 * jakarta.inject.Singleton, but this class keeps no instance itself, so any reuse of the service
 * is left to the surrounding component.
 */
package com.syrodor.admin.business.service;

import com.syrodor.business.service.WebsiteKvService;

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
public final class AdminDashboardService_Factory implements Factory<AdminDashboardService> {
  // Providers are held instead of values, so each get call asks them again; what they return
  // depends on their own scoping.
  private final Provider<WebsiteKvService> kvServiceProvider;

  private final Provider<AdminStatisticsService> statisticsServiceProvider;

  private final Provider<ArticleQueryService> articleServiceProvider;

  private final Provider<DashboardPluginLoader> pluginsProvider;

  private final Provider<UserPreferenceService> userPreferenceServiceProvider;

  private final Provider<DashboardLayoutPolicy> layoutProvider;

  private AdminDashboardService_Factory(Provider<WebsiteKvService> kvServiceProvider,
      Provider<AdminStatisticsService> statisticsServiceProvider,
      Provider<ArticleQueryService> articleServiceProvider,
      Provider<DashboardPluginLoader> pluginsProvider,
      Provider<UserPreferenceService> userPreferenceServiceProvider,
      Provider<DashboardLayoutPolicy> layoutProvider) {
    this.kvServiceProvider = kvServiceProvider;
    this.statisticsServiceProvider = statisticsServiceProvider;
    this.articleServiceProvider = articleServiceProvider;
    this.pluginsProvider = pluginsProvider;
    this.userPreferenceServiceProvider = userPreferenceServiceProvider;
    this.layoutProvider = layoutProvider;
  }

  @Override
  public AdminDashboardService get() {
    // Every dependency is resolved right away, so a failure in any one Provider stops construction
    // before the service exists. The arguments follow the order of the newInstance parameters.
    return newInstance(kvServiceProvider.get(), statisticsServiceProvider.get(), articleServiceProvider.get(), pluginsProvider.get(), userPreferenceServiceProvider.get(), layoutProvider.get());
  }

  // Returns a new factory on each call, unlike the dependency-free factories that share a single
  // instance.
  public static AdminDashboardService_Factory create(Provider<WebsiteKvService> kvServiceProvider,
      Provider<AdminStatisticsService> statisticsServiceProvider,
      Provider<ArticleQueryService> articleServiceProvider,
      Provider<DashboardPluginLoader> pluginsProvider,
      Provider<UserPreferenceService> userPreferenceServiceProvider,
      Provider<DashboardLayoutPolicy> layoutProvider) {
    return new AdminDashboardService_Factory(kvServiceProvider, statisticsServiceProvider, articleServiceProvider, pluginsProvider, userPreferenceServiceProvider, layoutProvider);
  }

  // Builds the service from ready instances without going through Providers.
  public static AdminDashboardService newInstance(WebsiteKvService kvService,
      AdminStatisticsService statisticsService, ArticleQueryService articleService,
      DashboardPluginLoader plugins, UserPreferenceService userPreferenceService,
      DashboardLayoutPolicy layout) {
    return new AdminDashboardService(kvService, statisticsService, articleService, plugins, userPreferenceService, layout);
  }
}

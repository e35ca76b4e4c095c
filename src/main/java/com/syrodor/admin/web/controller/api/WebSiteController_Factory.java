/*
 * Builds WebSiteController objects for the dependency-injection graph. create stores six
 * providers, and each get call resolves them and hands the values to newInstance, which calls the
 * controller constructor. Providers are resolved only inside get, and each call returns a new
 * controller.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.FeatureLabService;
import com.syrodor.admin.business.service.UpgradeSettingsService;
import com.syrodor.admin.business.service.WebSiteService;
import com.syrodor.admin.business.service.WebSiteSettingsService;
import com.syrodor.admin.web.security.AdminRequestIdentity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WebSiteController_Factory implements Factory<WebSiteController> {
  /**
   * Providers, not instances, are kept, so lookups wait until get runs and follow each provider's
   * own scope.
   */
  private final Provider<WebSiteSettingsService> settingsServiceProvider;

  private final Provider<UpgradeSettingsService> upgradeSettingsProvider;

  private final Provider<FeatureLabService> featuresProvider;

  private final Provider<AdminPageDataFactory> pagesProvider;

  private final Provider<WebSiteService> webSiteServiceProvider;

  private final Provider<AdminRequestIdentity> requestIdentityProvider;

  /**
   * Reachable only through create. The argument order must stay the same as in create and
   * newInstance.
   */
  private WebSiteController_Factory(Provider<WebSiteSettingsService> settingsServiceProvider,
      Provider<UpgradeSettingsService> upgradeSettingsProvider,
      Provider<FeatureLabService> featuresProvider, Provider<AdminPageDataFactory> pagesProvider,
      Provider<WebSiteService> webSiteServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    this.settingsServiceProvider = settingsServiceProvider;
    this.upgradeSettingsProvider = upgradeSettingsProvider;
    this.featuresProvider = featuresProvider;
    this.pagesProvider = pagesProvider;
    this.webSiteServiceProvider = webSiteServiceProvider;
    this.requestIdentityProvider = requestIdentityProvider;
  }

  /**
   * Every call builds a new WebSiteController. Callers that need one shared controller must keep
   * the first result themselves.
   */
  @Override
  public WebSiteController get() {
    // Arguments are evaluated left to right: site settings, upgrade settings, feature lab, pages,
    // web site service, then request identity.
    return newInstance(settingsServiceProvider.get(), upgradeSettingsProvider.get(), featuresProvider.get(), pagesProvider.get(), webSiteServiceProvider.get(), requestIdentityProvider.get());
  }

  /**
   * Wraps the providers without calling any of them.
   */
  public static WebSiteController_Factory create(Provider<WebSiteSettingsService> settingsServiceProvider,
      Provider<UpgradeSettingsService> upgradeSettingsProvider,
      Provider<FeatureLabService> featuresProvider, Provider<AdminPageDataFactory> pagesProvider,
      Provider<WebSiteService> webSiteServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    return new WebSiteController_Factory(settingsServiceProvider, upgradeSettingsProvider, featuresProvider, pagesProvider, webSiteServiceProvider, requestIdentityProvider);
  }

  /**
   * Constructs the controller from dependencies that are already resolved. get uses it as well, so
   * construction happens in one place.
   */
  public static WebSiteController newInstance(WebSiteSettingsService settingsService,
      UpgradeSettingsService upgradeSettings, FeatureLabService features,
      AdminPageDataFactory pages, WebSiteService webSiteService,
      AdminRequestIdentity requestIdentity) {
    return new WebSiteController(settingsService, upgradeSettings, features, pages, webSiteService, requestIdentity);
  }
}

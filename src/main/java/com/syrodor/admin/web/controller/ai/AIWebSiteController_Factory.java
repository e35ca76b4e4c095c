/*
 * Builds AIWebSiteController instances for Dagger from five providers: the site settings service,
 * admin page data factory, AI config service, AI tool service and admin request identity. Each get
 * call resolves every provider and passes the results to newInstance, which calls the controller
 * constructor in that same order. create only stores the providers, so no dependency is looked up
 * until a controller is requested.
 */
package com.syrodor.admin.web.controller.ai;

import com.syrodor.admin.business.ai.service.AIConfigService;
import com.syrodor.admin.business.ai.service.AIToolService;
import com.syrodor.admin.business.service.AdminPageDataFactory;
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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AIWebSiteController_Factory implements Factory<AIWebSiteController> {
  private final Provider<WebSiteSettingsService> settingsServiceProvider;

  private final Provider<AdminPageDataFactory> pagesProvider;

  private final Provider<AIConfigService> aIConfigServiceProvider;

  private final Provider<AIToolService> aIToolServiceProvider;

  // The request identity is resolved on each get call like the other services; how long one
  // instance lives depends on how its provider is bound.
  private final Provider<AdminRequestIdentity> requestIdentityProvider;

  private AIWebSiteController_Factory(Provider<WebSiteSettingsService> settingsServiceProvider,
      Provider<AdminPageDataFactory> pagesProvider,
      Provider<AIConfigService> aIConfigServiceProvider,
      Provider<AIToolService> aIToolServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    this.settingsServiceProvider = settingsServiceProvider;
    this.pagesProvider = pagesProvider;
    this.aIConfigServiceProvider = aIConfigServiceProvider;
    this.aIToolServiceProvider = aIToolServiceProvider;
    this.requestIdentityProvider = requestIdentityProvider;
  }

  @Override
  public AIWebSiteController get() {
    // Providers are resolved left to right in constructor order. Because newInstance takes
    // positional parameters that each have a distinct type, a mismatched order fails to compile
    // instead of silently swapping services.
    return newInstance(settingsServiceProvider.get(), pagesProvider.get(), aIConfigServiceProvider.get(), aIToolServiceProvider.get(), requestIdentityProvider.get());
  }

  public static AIWebSiteController_Factory create(
      Provider<WebSiteSettingsService> settingsServiceProvider,
      Provider<AdminPageDataFactory> pagesProvider,
      Provider<AIConfigService> aIConfigServiceProvider,
      Provider<AIToolService> aIToolServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    return new AIWebSiteController_Factory(settingsServiceProvider, pagesProvider, aIConfigServiceProvider, aIToolServiceProvider, requestIdentityProvider);
  }

  public static AIWebSiteController newInstance(WebSiteSettingsService settingsService,
      AdminPageDataFactory pages, AIConfigService aIConfigService, AIToolService aIToolService,
      AdminRequestIdentity requestIdentity) {
    return new AIWebSiteController(settingsService, pages, aIConfigService, aIToolService, requestIdentity);
  }
}

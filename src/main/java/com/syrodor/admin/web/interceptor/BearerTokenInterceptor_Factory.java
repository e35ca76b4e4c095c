/*
 * Builds BearerTokenInterceptor objects from six providers stored by create(). Each get() asks
 * every provider once and passes the results to newInstance, which calls the constructor directly.
 * A caller that already holds the six dependencies can call newInstance and skip the providers.
 * The dispatcher arrives as a Supplier, and this factory hands that Supplier on without ever
 * calling it, so no AdminActionDispatcher is obtained here.
 */
package com.syrodor.admin.web.interceptor;

import com.syrodor.admin.business.service.OAuthService;
import com.syrodor.admin.business.service.UserPreferenceService;
import com.syrodor.admin.business.service.WebhookService;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.admin.web.security.AdminRouteAuthorizer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.Supplier;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BearerTokenInterceptor_Factory implements Factory<BearerTokenInterceptor> {
  /**
   * Yields a Supplier rather than the dispatcher itself, and get() forwards that Supplier to the
   * interceptor untouched.
   */
  private final Provider<Supplier<AdminActionDispatcher>> dispatcherProvider;

  private final Provider<OAuthService> oauthProvider;

  private final Provider<AdminRouteAuthorizer> routeAuthorizerProvider;

  private final Provider<AdminRequestIdentity> requestIdentityProvider;

  private final Provider<UserPreferenceService> userPreferenceServiceProvider;

  private final Provider<WebhookService> webhookServiceProvider;

  /**
   * Private, so create() is the only way to obtain a factory; the providers are only stored, and
   * none is resolved before get() runs.
   */
  private BearerTokenInterceptor_Factory(
      Provider<Supplier<AdminActionDispatcher>> dispatcherProvider,
      Provider<OAuthService> oauthProvider,
      Provider<AdminRouteAuthorizer> routeAuthorizerProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider,
      Provider<UserPreferenceService> userPreferenceServiceProvider,
      Provider<WebhookService> webhookServiceProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.oauthProvider = oauthProvider;
    this.routeAuthorizerProvider = routeAuthorizerProvider;
    this.requestIdentityProvider = requestIdentityProvider;
    this.userPreferenceServiceProvider = userPreferenceServiceProvider;
    this.webhookServiceProvider = webhookServiceProvider;
  }

  @Override
  public BearerTokenInterceptor get() {
    // Resolves the providers left to right in constructor-parameter order, one get() each per
    // call. The factory keeps no instance, so two calls build two separate interceptors, while any
    // sharing of the dependencies themselves depends on what each provider returns.
    return newInstance(dispatcherProvider.get(), oauthProvider.get(), routeAuthorizerProvider.get(), requestIdentityProvider.get(), userPreferenceServiceProvider.get(), webhookServiceProvider.get());
  }

  public static BearerTokenInterceptor_Factory create(
      Provider<Supplier<AdminActionDispatcher>> dispatcherProvider,
      Provider<OAuthService> oauthProvider,
      Provider<AdminRouteAuthorizer> routeAuthorizerProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider,
      Provider<UserPreferenceService> userPreferenceServiceProvider,
      Provider<WebhookService> webhookServiceProvider) {
    return new BearerTokenInterceptor_Factory(dispatcherProvider, oauthProvider, routeAuthorizerProvider, requestIdentityProvider, userPreferenceServiceProvider, webhookServiceProvider);
  }

  /**
   * Takes already-resolved values; get() goes through here, so both paths build the interceptor
   * identically.
   */
  public static BearerTokenInterceptor newInstance(
      Supplier<AdminActionDispatcher> dispatcher, OAuthService oauth,
      AdminRouteAuthorizer routeAuthorizer, AdminRequestIdentity requestIdentity,
      UserPreferenceService userPreferenceService, WebhookService webhookService) {
    return new BearerTokenInterceptor(dispatcher, oauth, routeAuthorizer, requestIdentity, userPreferenceService, webhookService);
  }
}

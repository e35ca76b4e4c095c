/*
 * Dagger Factory for AdminInterceptor. It keeps one Provider per constructor argument and, on each
 * get call, asks every provider for a value and builds a new interceptor through newInstance.
 * ScopeMetadata is empty, so nothing is cached at this level: two get calls give two distinct
 * interceptors. create and newInstance are the static entry points. create wraps providers for
 * later use, while newInstance builds directly from already-resolved values.
 */
package com.syrodor.admin.web.interceptor;

import com.syrodor.admin.business.service.UserPreferenceService;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.admin.web.security.AdminRouteAuthorizer;
import com.syrodor.common.TokenService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "ProtoFieldNullComparison"
})
public final class AdminInterceptor_Factory implements Factory<AdminInterceptor> {
  // Provider fields follow constructor parameter order, and get relies on that order when it calls
  // newInstance.
  private final Provider<Supplier<TokenService>> tokenServiceProvider;

  private final Provider<Supplier<AdminActionDispatcher>> dispatcherProvider;

  private final Provider<BooleanSupplier> installedProvider;

  private final Provider<UserPreferenceService> userPreferenceServiceProvider;

  private final Provider<AdminRouteAuthorizer> routeAuthorizerProvider;

  private final Provider<AdminRequestIdentity> requestIdentityProvider;

  // Private, so instances are only made through create.
  private AdminInterceptor_Factory(Provider<Supplier<TokenService>> tokenServiceProvider,
      Provider<Supplier<AdminActionDispatcher>> dispatcherProvider,
      Provider<BooleanSupplier> installedProvider,
      Provider<UserPreferenceService> userPreferenceServiceProvider,
      Provider<AdminRouteAuthorizer> routeAuthorizerProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    this.tokenServiceProvider = tokenServiceProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.installedProvider = installedProvider;
    this.userPreferenceServiceProvider = userPreferenceServiceProvider;
    this.routeAuthorizerProvider = routeAuthorizerProvider;
    this.requestIdentityProvider = requestIdentityProvider;
  }

  @Override
  public AdminInterceptor get() {
    // Every provider is called again on each invocation. Whether they return shared or fresh
    // values depends on how each provider was bound.
    return newInstance(tokenServiceProvider.get(), dispatcherProvider.get(), installedProvider.get(), userPreferenceServiceProvider.get(), routeAuthorizerProvider.get(), requestIdentityProvider.get());
  }

  public static AdminInterceptor_Factory create(
      Provider<Supplier<TokenService>> tokenServiceProvider,
      Provider<Supplier<AdminActionDispatcher>> dispatcherProvider,
      Provider<BooleanSupplier> installedProvider,
      Provider<UserPreferenceService> userPreferenceServiceProvider,
      Provider<AdminRouteAuthorizer> routeAuthorizerProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    // Only stores the providers, and no provider is called until get.
    return new AdminInterceptor_Factory(tokenServiceProvider, dispatcherProvider, installedProvider, userPreferenceServiceProvider, routeAuthorizerProvider, requestIdentityProvider);
  }

  public static AdminInterceptor newInstance(Supplier<TokenService> tokenService,
      Supplier<AdminActionDispatcher> dispatcher, BooleanSupplier installed,
      UserPreferenceService userPreferenceService, AdminRouteAuthorizer routeAuthorizer,
      AdminRequestIdentity requestIdentity) {
    // Passes arguments straight through, so AdminInterceptor's own null checks on tokenService and
    // installed still apply.
    return new AdminInterceptor(tokenService, dispatcher, installed, userPreferenceService, routeAuthorizer, requestIdentity);
  }
}

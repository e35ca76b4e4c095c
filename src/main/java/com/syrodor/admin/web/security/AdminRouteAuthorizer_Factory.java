/*
 * Dagger Factory for AdminRouteAuthorizer. It holds providers for the permission service and the
 * backend URL helper, and builds a fresh authorizer from both on every get call. ScopeMetadata
 * names the Singleton scope, but no caching happens in this class. create wraps providers, and
 * newInstance builds from resolved values.
 */
package com.syrodor.admin.web.security;

import com.syrodor.admin.business.service.AccountPermissionService;
import com.syrodor.admin.util.BackendServerUrl;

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
    "ProtoFieldNullComparison"
})
public final class AdminRouteAuthorizer_Factory implements Factory<AdminRouteAuthorizer> {
  // Order matches the constructor: permissions first, then backend.
  private final Provider<AccountPermissionService> permissionsProvider;

  private final Provider<BackendServerUrl> backendProvider;

  private AdminRouteAuthorizer_Factory(Provider<AccountPermissionService> permissionsProvider,
      Provider<BackendServerUrl> backendProvider) {
    this.permissionsProvider = permissionsProvider;
    this.backendProvider = backendProvider;
  }

  @Override
  public AdminRouteAuthorizer get() {
    // Both providers are resolved again on each call.
    return newInstance(permissionsProvider.get(), backendProvider.get());
  }

  public static AdminRouteAuthorizer_Factory create(
      Provider<AccountPermissionService> permissionsProvider,
      Provider<BackendServerUrl> backendProvider) {
    // Stores the providers only, and nothing is resolved yet.
    return new AdminRouteAuthorizer_Factory(permissionsProvider, backendProvider);
  }

  public static AdminRouteAuthorizer newInstance(AccountPermissionService permissions,
      BackendServerUrl backend) {
    // Arguments are passed through unchecked, since the authorizer's constructor does no null
    // checks.
    return new AdminRouteAuthorizer(permissions, backend);
  }
}

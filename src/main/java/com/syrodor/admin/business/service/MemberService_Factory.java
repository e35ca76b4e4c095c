/*
 * A Dagger Factory for MemberService: create stores three providers, and each get() resolves all
 * three and builds a new service.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.business.security.SecurityStore;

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
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class MemberService_Factory implements Factory<MemberService> {
  private final Provider<SecurityStore> securityProvider;

  private final Provider<UserService> usersProvider;

  private final Provider<AccountPermissionService> permissionsProvider;

  // Private: instances come only from create.
  private MemberService_Factory(Provider<SecurityStore> securityProvider,
      Provider<UserService> usersProvider, Provider<AccountPermissionService> permissionsProvider) {
    this.securityProvider = securityProvider;
    this.usersProvider = usersProvider;
    this.permissionsProvider = permissionsProvider;
  }

  @Override
  public MemberService get() {
    // Returns a new instance per call; the factory caches nothing, and the Singleton scope is only
    // recorded in ScopeMetadata.
    return newInstance(securityProvider.get(), usersProvider.get(), permissionsProvider.get());
  }

  // Calls none of the providers, so resolution waits until get().
  public static MemberService_Factory create(Provider<SecurityStore> securityProvider,
      Provider<UserService> usersProvider, Provider<AccountPermissionService> permissionsProvider) {
    return new MemberService_Factory(securityProvider, usersProvider, permissionsProvider);
  }

  // Builds the service from already resolved dependencies, bypassing the providers.
  public static MemberService newInstance(SecurityStore security, UserService users,
      AccountPermissionService permissions) {
    return new MemberService(security, users, permissions);
  }
}

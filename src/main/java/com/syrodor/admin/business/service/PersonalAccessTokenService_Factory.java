/*
 * Builds PersonalAccessTokenService for one account: the owner is given at call time, while the
 * identity, permission and security services come from providers. Unlike the other factories, it
 * implements no Factory interface, since get needs the owner as an argument.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.business.security.SecurityStore;
import com.syrodor.data.security.AccountAccess;

import dagger.internal.DaggerGenerated;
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
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class PersonalAccessTokenService_Factory {
  private final Provider<AccountIdentityService> identitiesProvider;

  private final Provider<AccountPermissionService> permissionsProvider;

  private final Provider<SecurityStore> securityProvider;

  private PersonalAccessTokenService_Factory(Provider<AccountIdentityService> identitiesProvider,
      Provider<AccountPermissionService> permissionsProvider,
      Provider<SecurityStore> securityProvider) {
    this.identitiesProvider = identitiesProvider;
    this.permissionsProvider = permissionsProvider;
    this.securityProvider = securityProvider;
  }

  // A new unscoped service on every call, bound to the given owner; the three providers are read
  // again each time.
  public PersonalAccessTokenService get(AccountAccess owner) {
    return newInstance(owner, identitiesProvider.get(), permissionsProvider.get(), securityProvider.get());
  }

  public static PersonalAccessTokenService_Factory create(
      Provider<AccountIdentityService> identitiesProvider,
      Provider<AccountPermissionService> permissionsProvider,
      Provider<SecurityStore> securityProvider) {
    // Only stores the providers.
    return new PersonalAccessTokenService_Factory(identitiesProvider, permissionsProvider, securityProvider);
  }

  public static PersonalAccessTokenService newInstance(AccountAccess owner,
      AccountIdentityService identities, AccountPermissionService permissions,
      SecurityStore security) {
    // A direct constructor call with the owner first, then the provided services.
    return new PersonalAccessTokenService(owner, identities, permissions, security);
  }
}

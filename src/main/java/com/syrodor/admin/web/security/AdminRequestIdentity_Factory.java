/*
 * Dagger Factory for AdminRequestIdentity with a single AccountIdentityService provider.
 * ScopeMetadata records the Singleton scope, but this class itself builds a new instance on every
 * get call. Reuse of one instance must therefore come from whatever wraps this factory.
 */
package com.syrodor.admin.web.security;

import com.syrodor.admin.business.service.AccountIdentityService;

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
public final class AdminRequestIdentity_Factory implements Factory<AdminRequestIdentity> {
  private final Provider<AccountIdentityService> identitiesProvider;

  private AdminRequestIdentity_Factory(Provider<AccountIdentityService> identitiesProvider) {
    this.identitiesProvider = identitiesProvider;
  }

  @Override
  public AdminRequestIdentity get() {
    // Resolves the identity service anew on each call before constructing.
    return newInstance(identitiesProvider.get());
  }

  public static AdminRequestIdentity_Factory create(
      Provider<AccountIdentityService> identitiesProvider) {
    // Stores the provider only, and nothing is resolved until get.
    return new AdminRequestIdentity_Factory(identitiesProvider);
  }

  public static AdminRequestIdentity newInstance(AccountIdentityService identities) {
    // Direct construction from an already-resolved service, bypassing providers.
    return new AdminRequestIdentity(identities);
  }
}

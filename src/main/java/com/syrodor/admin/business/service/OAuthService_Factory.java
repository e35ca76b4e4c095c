/*
 * Builds OAuthService for the injector from seven providers, one per constructor argument in the
 * same order, and reads none of them until an instance is asked for.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.business.security.SecurityStore;
import com.syrodor.admin.util.BackendServerUrl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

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
public final class OAuthService_Factory implements Factory<OAuthService> {
  // No qualifier is recorded, so the issuer is the injector's unqualified Supplier<String>. This
  // is a different binding from the @Named site host that PasskeyService takes.
  private final Provider<Supplier<String>> issuerProvider;

  private final Provider<BooleanSupplier> mcpEnabledProvider;

  private final Provider<AccountPermissionService> permissionsProvider;

  private final Provider<AccountIdentityService> identitiesProvider;

  private final Provider<SecurityStore> securityProvider;

  // Supplies the assisted factory whose create(account) makes the token service for one account.
  private final Provider<PersonalAccessTokenService.Factory> tokensProvider;

  private final Provider<BackendServerUrl> backendProvider;

  // Private: instances come only from create.
  private OAuthService_Factory(Provider<Supplier<String>> issuerProvider,
      Provider<BooleanSupplier> mcpEnabledProvider,
      Provider<AccountPermissionService> permissionsProvider,
      Provider<AccountIdentityService> identitiesProvider, Provider<SecurityStore> securityProvider,
      Provider<PersonalAccessTokenService.Factory> tokensProvider,
      Provider<BackendServerUrl> backendProvider) {
    this.issuerProvider = issuerProvider;
    this.mcpEnabledProvider = mcpEnabledProvider;
    this.permissionsProvider = permissionsProvider;
    this.identitiesProvider = identitiesProvider;
    this.securityProvider = securityProvider;
    this.tokensProvider = tokensProvider;
    this.backendProvider = backendProvider;
  }

  @Override
  public OAuthService get() {
    // Each call reads all seven providers again and builds a new service, whose codes map
    // therefore starts empty; this method does not apply the singleton scope in the metadata.
    return newInstance(issuerProvider.get(), mcpEnabledProvider.get(), permissionsProvider.get(), identitiesProvider.get(), securityProvider.get(), tokensProvider.get(), backendProvider.get());
  }

  public static OAuthService_Factory create(Provider<Supplier<String>> issuerProvider,
      Provider<BooleanSupplier> mcpEnabledProvider,
      Provider<AccountPermissionService> permissionsProvider,
      Provider<AccountIdentityService> identitiesProvider, Provider<SecurityStore> securityProvider,
      Provider<PersonalAccessTokenService.Factory> tokensProvider,
      Provider<BackendServerUrl> backendProvider) {
    // Only stores the providers.
    return new OAuthService_Factory(issuerProvider, mcpEnabledProvider, permissionsProvider, identitiesProvider, securityProvider, tokensProvider, backendProvider);
  }

  public static OAuthService newInstance(Supplier<String> issuer, BooleanSupplier mcpEnabled,
      AccountPermissionService permissions, AccountIdentityService identities,
      SecurityStore security, PersonalAccessTokenService.Factory tokens, BackendServerUrl backend) {
    // A direct constructor call with ready values, for building the service without providers.
    return new OAuthService(issuer, mcpEnabled, permissions, identities, security, tokens, backend);
  }
}

/*
 * A Dagger factory that turns an OAuthService provider into the "mcpIssuer" Supplier by delegating
 * to AccessModule.mcpIssuer. The qualifier metadata records jakarta.inject.Named so this binding
 * is kept apart from the unqualified issuer. get asks the provider for an OAuthService on each
 * call, and this class caches nothing itself.
 */
package com.syrodor.admin.web.di.access;

import com.syrodor.admin.business.service.OAuthService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.Supplier;

@ScopeMetadata
@QualifierMetadata("jakarta.inject.Named")
@DaggerGenerated
public final class AccessModule_McpIssuerFactory implements Factory<Supplier<String>> {
  private final Provider<OAuthService> oauthProvider;

  private AccessModule_McpIssuerFactory(Provider<OAuthService> oauthProvider) {
    this.oauthProvider = oauthProvider;
  }

  @Override
  public Supplier<String> get() {
    return mcpIssuer(oauthProvider.get());
  }

  public static AccessModule_McpIssuerFactory create(Provider<OAuthService> oauthProvider) {
    return new AccessModule_McpIssuerFactory(oauthProvider);
  }

  public static Supplier<String> mcpIssuer(OAuthService oauth) {
    // A null result from the module method fails here with a NullPointerException rather than
    // propagating into the graph.
    return Preconditions.checkNotNullFromProvides(AccessModule.mcpIssuer(oauth));
  }
}

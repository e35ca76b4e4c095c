/*
 * Builds McpContentService objects by joining three values given per call (an identity supplier,
 * the HTTP request and a language) with three dependencies read from providers. create only stores
 * the providers. get then reads each provider and passes all six values to newInstance, which
 * calls the constructor.
 */
package com.syrodor.admin.business.knowledge;

import com.hibegin.http.server.api.HttpRequest;
import com.syrodor.admin.business.security.OAuthModels;
import com.syrodor.admin.business.service.AccountIdentityService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.Supplier;

/**
 * The qualifier metadata records that a jakarta.inject.Named qualifier sits on some injected
 * parameter; the scope metadata carries no scope.
 */
@ScopeMetadata
@QualifierMetadata("jakarta.inject.Named")
@DaggerGenerated
public final class McpContentService_Factory {
  private final Provider<Supplier<ContentToolFactory>> toolsProvider;

  private final Provider<Supplier<String>> issuerProvider;

  private final Provider<AccountIdentityService> identitiesProvider;

  private McpContentService_Factory(Provider<Supplier<ContentToolFactory>> toolsProvider,
      Provider<Supplier<String>> issuerProvider,
      Provider<AccountIdentityService> identitiesProvider) {
    this.toolsProvider = toolsProvider;
    this.issuerProvider = issuerProvider;
    this.identitiesProvider = identitiesProvider;
  }

  /**
   * Every call reads all three providers again, so whether the tools supplier, issuer supplier and
   * identity service are shared between services depends on how those providers are bound.
   */
  public McpContentService get(Supplier<OAuthModels.Identity> authenticate, HttpRequest request,
      String language) {
    return newInstance(authenticate, request, language, toolsProvider.get(), issuerProvider.get(), identitiesProvider.get());
  }

  public static McpContentService_Factory create(Provider<Supplier<ContentToolFactory>> toolsProvider,
      Provider<Supplier<String>> issuerProvider,
      Provider<AccountIdentityService> identitiesProvider) {
    return new McpContentService_Factory(toolsProvider, issuerProvider, identitiesProvider);
  }

  /**
   * Argument order has to match the McpContentService constructor: the three per-call values
   * first, then tools, issuer and identities.
   */
  public static McpContentService newInstance(Supplier<OAuthModels.Identity> authenticate,
      HttpRequest request, String language, Supplier<ContentToolFactory> tools, Supplier<String> issuer,
      AccountIdentityService identities) {
    return new McpContentService(authenticate, request, language, tools, issuer, identities);
  }
}

/*
 * Adapts McpContentService_Factory to the McpContentService.Factory interface, so callers holding
 * that interface create services by passing only the identity supplier, request and language. The
 * two static methods wrap a new adapter in InstanceFactory, one typed as a javax.inject.Provider
 * and one as a dagger.internal.Provider.
 */
package com.syrodor.admin.business.knowledge;

import com.hibegin.http.server.api.HttpRequest;
import com.syrodor.admin.business.security.OAuthModels;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import java.util.function.Supplier;

import javax.inject.Provider;

@DaggerGenerated
public final class McpContentService_Factory_Impl implements McpContentService.Factory {
  private final McpContentService_Factory delegateFactory;

  McpContentService_Factory_Impl(McpContentService_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public McpContentService create(Supplier<OAuthModels.Identity> authenticate, HttpRequest request,
      String language) {
    // Forwards the three per-call values unchanged; the delegate adds the provider-held
    // dependencies.
    return delegateFactory.get(authenticate, request, language);
  }

  public static Provider<McpContentService.Factory> create(
      McpContentService_Factory delegateFactory) {
    // The returned provider hands out this same adapter on every get.
    return InstanceFactory.create(new McpContentService_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<McpContentService.Factory> createFactoryProvider(
      McpContentService_Factory delegateFactory) {
    return InstanceFactory.create(new McpContentService_Factory_Impl(delegateFactory));
  }
}

/*
 * Builds McpInterceptor objects from four providers stored by create(). On each get(), every
 * provider is asked once in parameter order, and the values reach the constructor through
 * newInstance. The first two providers yield McpContentService.Factory and McpService.Factory
 * objects, so the interceptor receives those factory objects rather than service instances.
 */
package com.syrodor.admin.web.interceptor;

import com.syrodor.admin.business.knowledge.McpContentService;
import com.syrodor.admin.business.knowledge.McpService;
import com.syrodor.admin.business.service.OAuthService;
import com.syrodor.admin.business.service.UserPreferenceService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class McpInterceptor_Factory implements Factory<McpInterceptor> {
  private final Provider<McpContentService.Factory> knowledgeProvider;

  private final Provider<McpService.Factory> protocolProvider;

  private final Provider<OAuthService> oauthProvider;

  private final Provider<UserPreferenceService> userPreferenceServiceProvider;

  /**
   * Only stores the providers, so no dependency is requested until get() is called.
   */
  private McpInterceptor_Factory(Provider<McpContentService.Factory> knowledgeProvider,
      Provider<McpService.Factory> protocolProvider, Provider<OAuthService> oauthProvider,
      Provider<UserPreferenceService> userPreferenceServiceProvider) {
    this.knowledgeProvider = knowledgeProvider;
    this.protocolProvider = protocolProvider;
    this.oauthProvider = oauthProvider;
    this.userPreferenceServiceProvider = userPreferenceServiceProvider;
  }

  @Override
  public McpInterceptor get() {
    // Holds no cached result: every call fetches four fresh values from the providers and
    // constructs a separate McpInterceptor.
    return newInstance(knowledgeProvider.get(), protocolProvider.get(), oauthProvider.get(), userPreferenceServiceProvider.get());
  }

  public static McpInterceptor_Factory create(Provider<McpContentService.Factory> knowledgeProvider,
      Provider<McpService.Factory> protocolProvider, Provider<OAuthService> oauthProvider,
      Provider<UserPreferenceService> userPreferenceServiceProvider) {
    return new McpInterceptor_Factory(knowledgeProvider, protocolProvider, oauthProvider, userPreferenceServiceProvider);
  }

  /**
   * Lets code that already has the four dependencies build the interceptor without going through
   * providers.
   */
  public static McpInterceptor newInstance(McpContentService.Factory knowledge,
      McpService.Factory protocol, OAuthService oauth,
      UserPreferenceService userPreferenceService) {
    return new McpInterceptor(knowledge, protocol, oauth, userPreferenceService);
  }
}

/*
 * Dagger-generated factory for AIConfigService, whose only dependency is the website repository.
 */
package com.syrodor.admin.business.ai.service;

import com.syrodor.data.repository.WebSiteRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AIConfigService_Factory implements Factory<AIConfigService> {
  private final Provider<WebSiteRepository> webSiteProvider;

  private AIConfigService_Factory(Provider<WebSiteRepository> webSiteProvider) {
    this.webSiteProvider = webSiteProvider;
  }

  @Override
  public AIConfigService get() {
    // Unlike the other factories, get passes the provider itself instead of calling get on it.
    // AIConfigService therefore receives a provider of WebSiteRepository and can resolve the
    // repository only when it needs it.
    return newInstance(webSiteProvider);
  }

  public static AIConfigService_Factory create(Provider<WebSiteRepository> webSiteProvider) {
    return new AIConfigService_Factory(webSiteProvider);
  }

  /**
   * The parameter is the jakarta.inject.Provider type, and the Dagger provider held by the factory
   * is passed in as that type.
   */
  public static AIConfigService newInstance(
      jakarta.inject.Provider<WebSiteRepository> webSiteProvider) {
    return new AIConfigService(webSiteProvider);
  }
}

/*
 * Supplies AIToolService instances from a single AIConfigService provider; the scope metadata is
 * empty, so each get builds a new service.
 */
package com.syrodor.admin.business.ai.service;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
    "KotlinInternalInJava"
})
public final class AIToolService_Factory implements Factory<AIToolService> {
  private final Provider<AIConfigService> aIConfigServiceProvider;

  private AIToolService_Factory(Provider<AIConfigService> aIConfigServiceProvider) {
    this.aIConfigServiceProvider = aIConfigServiceProvider;
  }

  @Override
  public AIToolService get() {
    // The config service is drawn from its provider on every call rather than once when the
    // factory is made.
    return newInstance(aIConfigServiceProvider.get());
  }

  public static AIToolService_Factory create(Provider<AIConfigService> aIConfigServiceProvider) {
    return new AIToolService_Factory(aIConfigServiceProvider);
  }

  public static AIToolService newInstance(AIConfigService aIConfigService) {
    return new AIToolService(aIConfigService);
  }
}

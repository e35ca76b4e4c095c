/*
 * Dagger-generated factory that builds AICommentService from an AIConfigService supplied by a
 * provider.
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
public final class AICommentService_Factory implements Factory<AICommentService> {
  private final Provider<AIConfigService> aIConfigServiceProvider;

  private AICommentService_Factory(Provider<AIConfigService> aIConfigServiceProvider) {
    this.aIConfigServiceProvider = aIConfigServiceProvider;
  }

  @Override
  public AICommentService get() {
    // The provider is resolved on every get call, and the result is handed to the constructor
    // through newInstance.
    return newInstance(aIConfigServiceProvider.get());
  }

  public static AICommentService_Factory create(
      Provider<AIConfigService> aIConfigServiceProvider) {
    return new AICommentService_Factory(aIConfigServiceProvider);
  }

  /**
   * This is the direct construction path, taking an AIConfigService that has already been
   * resolved.
   */
  public static AICommentService newInstance(AIConfigService aIConfigService) {
    return new AICommentService(aIConfigService);
  }
}

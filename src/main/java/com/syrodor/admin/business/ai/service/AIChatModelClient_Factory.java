/*
 * Supplies AIChatModelClient instances for dependency injection, taking the AIFileService from a
 * provider that is consulted on every get call.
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
    "rawtypes"
})
public final class AIChatModelClient_Factory implements Factory<AIChatModelClient> {
  private final Provider<AIFileService> filesProvider;

  private AIChatModelClient_Factory(Provider<AIFileService> filesProvider) {
    this.filesProvider = filesProvider;
  }

  @Override
  public AIChatModelClient get() {
    // Each call builds a new client, so instances are not shared.
    return newInstance(filesProvider.get());
  }

  public static AIChatModelClient_Factory create(Provider<AIFileService> filesProvider) {
    return new AIChatModelClient_Factory(filesProvider);
  }

  public static AIChatModelClient newInstance(AIFileService files) {
    return new AIChatModelClient(files);
  }
}

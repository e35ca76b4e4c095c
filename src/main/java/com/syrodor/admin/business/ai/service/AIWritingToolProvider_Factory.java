/*
 * Builds AIWritingToolProvider objects for Dagger's assisted injection. The run and the skill
 * service come from the caller on each call, while the publish-check service is drawn from an
 * injected provider. The _Impl factory forwards its create calls to get here, and get resolves
 * that provider and hands all three values to newInstance.
 */
package com.syrodor.admin.business.ai.service;

import com.syrodor.admin.business.ai.model.AIChatModels;

import dagger.internal.DaggerGenerated;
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
    "KotlinInternalInJava",
    "cast"
})
public final class AIWritingToolProvider_Factory {
  private final Provider<AIPublishCheckService> publishingProvider;

  private AIWritingToolProvider_Factory(Provider<AIPublishCheckService> publishingProvider) {
    this.publishingProvider = publishingProvider;
  }

  // Calls publishingProvider.get() once per request, so whether several tool providers share one
  // AIPublishCheckService depends on how that provider is scoped.
  public AIWritingToolProvider get(AIChatModels.Run run, AIWritingSkillService skills) {
    return newInstance(run, skills, publishingProvider.get());
  }

  public static AIWritingToolProvider_Factory create(
      Provider<AIPublishCheckService> publishingProvider) {
    return new AIWritingToolProvider_Factory(publishingProvider);
  }

  public static AIWritingToolProvider newInstance(AIChatModels.Run run,
      AIWritingSkillService skills, AIPublishCheckService publishing) {
    return new AIWritingToolProvider(run, skills, publishing);
  }
}

/*
 * Implements the AIWritingToolProvider.Factory interface by forwarding each create(run, skills)
 * call to an AIWritingToolProvider_Factory, which supplies the publish-check dependency itself.
 */
package com.syrodor.admin.business.ai.service;

import com.syrodor.admin.business.ai.model.AIChatModels;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AIWritingToolProvider_Factory_Impl implements AIWritingToolProvider.Factory {
  private final AIWritingToolProvider_Factory delegateFactory;

  AIWritingToolProvider_Factory_Impl(AIWritingToolProvider_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AIWritingToolProvider create(AIChatModels.Run run, AIWritingSkillService skills) {
    return delegateFactory.get(run, skills);
  }

  // Both static builders wrap one new instance in InstanceFactory, so every lookup through the
  // returned provider yields that same factory object. They differ only in whether the provider
  // type is javax.inject or dagger.internal.
  public static Provider<AIWritingToolProvider.Factory> create(
      AIWritingToolProvider_Factory delegateFactory) {
    return InstanceFactory.create(new AIWritingToolProvider_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<AIWritingToolProvider.Factory> createFactoryProvider(
      AIWritingToolProvider_Factory delegateFactory) {
    return InstanceFactory.create(new AIWritingToolProvider_Factory_Impl(delegateFactory));
  }
}

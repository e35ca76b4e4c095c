/*
 * Adapts AIWritingSkillService_Factory to AIWritingSkillService.Factory, so callers can ask for a
 * service with an actor and a conversation store. Each create call is forwarded unchanged to the
 * delegate's get.
 */
package com.syrodor.admin.business.ai.service;

import com.syrodor.data.security.AccountAccess;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AIWritingSkillService_Factory_Impl implements AIWritingSkillService.Factory {
  private final AIWritingSkillService_Factory delegateFactory;

  AIWritingSkillService_Factory_Impl(AIWritingSkillService_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public AIWritingSkillService create(AccountAccess actor, AIConversationService conversationStore) {
    return delegateFactory.get(actor, conversationStore);
  }

  // Wraps one adapter in a constant provider, typed as javax.inject.Provider.
  public static Provider<AIWritingSkillService.Factory> create(
      AIWritingSkillService_Factory delegateFactory) {
    return InstanceFactory.create(new AIWritingSkillService_Factory_Impl(delegateFactory));
  }

  // Same adapter and wrapping as create, but typed as Dagger's own Provider for callers that need
  // that type.
  public static dagger.internal.Provider<AIWritingSkillService.Factory> createFactoryProvider(
      AIWritingSkillService_Factory delegateFactory) {
    return InstanceFactory.create(new AIWritingSkillService_Factory_Impl(delegateFactory));
  }
}

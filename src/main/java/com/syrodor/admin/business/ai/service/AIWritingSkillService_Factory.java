/*
 * Builds AIWritingSkillService from two values given at call time, the actor and the conversation
 * store, plus four injected services. Unlike the other factories here it does not implement
 * Factory, because get needs those call-time arguments; AIWritingSkillService_Factory_Impl wraps
 * it to expose the service's own Factory interface. The scope metadata is empty and nothing is
 * cached, so every get creates a new service for the given actor.
 */
package com.syrodor.admin.business.ai.service;

import com.syrodor.admin.business.service.AccountIdentityService;
import com.syrodor.admin.business.service.AccountPermissionService;
import com.syrodor.data.security.AccountAccess;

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
    "KotlinInternalInJava"
})
public final class AIWritingSkillService_Factory {
  // The four providers are fixed at construction; only actor and conversationStore change between
  // calls.
  private final Provider<AIToolService> toolServiceProvider;

  private final Provider<AIImageService> imageServiceProvider;

  private final Provider<AccountIdentityService> identitiesProvider;

  private final Provider<AccountPermissionService> permissionsProvider;

  private AIWritingSkillService_Factory(Provider<AIToolService> toolServiceProvider,
      Provider<AIImageService> imageServiceProvider,
      Provider<AccountIdentityService> identitiesProvider,
      Provider<AccountPermissionService> permissionsProvider) {
    this.toolServiceProvider = toolServiceProvider;
    this.imageServiceProvider = imageServiceProvider;
    this.identitiesProvider = identitiesProvider;
    this.permissionsProvider = permissionsProvider;
  }

  // Combines the caller's actor and conversation store with fresh values from each provider, in
  // the constructor's parameter order.
  public AIWritingSkillService get(AccountAccess actor, AIConversationService conversationStore) {
    return newInstance(actor, conversationStore, toolServiceProvider.get(), imageServiceProvider.get(), identitiesProvider.get(), permissionsProvider.get());
  }

  // The only way to obtain the factory, since its constructor is private.
  public static AIWritingSkillService_Factory create(Provider<AIToolService> toolServiceProvider,
      Provider<AIImageService> imageServiceProvider,
      Provider<AccountIdentityService> identitiesProvider,
      Provider<AccountPermissionService> permissionsProvider) {
    return new AIWritingSkillService_Factory(toolServiceProvider, imageServiceProvider, identitiesProvider, permissionsProvider);
  }

  // Parameter order mirrors the AIWritingSkillService constructor: call-time arguments first, then
  // the injected services.
  public static AIWritingSkillService newInstance(AccountAccess actor,
      AIConversationService conversationStore, AIToolService toolService, AIImageService imageService,
      AccountIdentityService identities, AccountPermissionService permissions) {
    return new AIWritingSkillService(actor, conversationStore, toolService, imageService, identities, permissions);
  }
}

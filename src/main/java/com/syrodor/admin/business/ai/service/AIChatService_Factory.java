/*
 * Dagger-generated factory that builds AIChatService from eleven injected dependencies. create
 * stores one provider per dependency. Each get call asks every provider for a value and passes the
 * values, in constructor order, to newInstance, which calls the AIChatService constructor.
 * newInstance can also be called directly with ready-made values, which bypasses the providers.
 */
package com.syrodor.admin.business.ai.service;

import com.hibegin.http.server.api.HttpRequest;
import com.syrodor.admin.business.automation.AssistantTaskContextProvider;
import com.syrodor.admin.business.knowledge.ContentToolFactory;
import com.syrodor.admin.business.service.UserPreferenceService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AIChatService_Factory implements Factory<AIChatService> {
  /**
   * There is one provider per constructor argument. They are held for the factory's whole life and
   * resolved again on every get call.
   */
  private final Provider<HttpRequest> requestProvider;

  private final Provider<ContentToolFactory> toolsProvider;

  private final Provider<AIChatAccessPolicy> accessProvider;

  private final Provider<UserPreferenceService> userPreferenceServiceProvider;

  private final Provider<AIApprovalStore> approvalStoreProvider;

  /**
   * This supplies the nested AIWritingSkillService.Factory rather than a writing-skill service, so
   * AIChatService receives the factory itself.
   */
  private final Provider<AIWritingSkillService.Factory> writingSkillsProvider;

  private final Provider<AIConversationService> conversationsProvider;

  private final Provider<AIReferenceService> referencesProvider;

  private final Provider<AIChatRunExecutor> runsProvider;

  private final Provider<AIChatSseWriter> eventsProvider;

  private final Provider<AssistantTaskContextProvider> taskContextsProvider;

  private AIChatService_Factory(Provider<HttpRequest> requestProvider,
      Provider<ContentToolFactory> toolsProvider, Provider<AIChatAccessPolicy> accessProvider,
      Provider<UserPreferenceService> userPreferenceServiceProvider,
      Provider<AIApprovalStore> approvalStoreProvider,
      Provider<AIWritingSkillService.Factory> writingSkillsProvider,
      Provider<AIConversationService> conversationsProvider,
      Provider<AIReferenceService> referencesProvider, Provider<AIChatRunExecutor> runsProvider,
      Provider<AIChatSseWriter> eventsProvider,
      Provider<AssistantTaskContextProvider> taskContextsProvider) {
    this.requestProvider = requestProvider;
    this.toolsProvider = toolsProvider;
    this.accessProvider = accessProvider;
    this.userPreferenceServiceProvider = userPreferenceServiceProvider;
    this.approvalStoreProvider = approvalStoreProvider;
    this.writingSkillsProvider = writingSkillsProvider;
    this.conversationsProvider = conversationsProvider;
    this.referencesProvider = referencesProvider;
    this.runsProvider = runsProvider;
    this.eventsProvider = eventsProvider;
    this.taskContextsProvider = taskContextsProvider;
  }

  @Override
  public AIChatService get() {
    // Providers are queried in this order on each call. A new AIChatService is constructed every
    // time, even when a provider hands back the same instance.
    return newInstance(requestProvider.get(), toolsProvider.get(), accessProvider.get(), userPreferenceServiceProvider.get(), approvalStoreProvider.get(), writingSkillsProvider.get(), conversationsProvider.get(), referencesProvider.get(), runsProvider.get(), eventsProvider.get(), taskContextsProvider.get());
  }

  /**
   * This is the only way to obtain the factory, because the constructor is private.
   */
  public static AIChatService_Factory create(Provider<HttpRequest> requestProvider,
      Provider<ContentToolFactory> toolsProvider, Provider<AIChatAccessPolicy> accessProvider,
      Provider<UserPreferenceService> userPreferenceServiceProvider,
      Provider<AIApprovalStore> approvalStoreProvider,
      Provider<AIWritingSkillService.Factory> writingSkillsProvider,
      Provider<AIConversationService> conversationsProvider,
      Provider<AIReferenceService> referencesProvider, Provider<AIChatRunExecutor> runsProvider,
      Provider<AIChatSseWriter> eventsProvider,
      Provider<AssistantTaskContextProvider> taskContextsProvider) {
    return new AIChatService_Factory(requestProvider, toolsProvider, accessProvider, userPreferenceServiceProvider, approvalStoreProvider, writingSkillsProvider, conversationsProvider, referencesProvider, runsProvider, eventsProvider, taskContextsProvider);
  }

  public static AIChatService newInstance(HttpRequest request, ContentToolFactory tools,
      AIChatAccessPolicy access, UserPreferenceService userPreferenceService,
      Object approvalStore, AIWritingSkillService.Factory writingSkills,
      AIConversationService conversations, AIReferenceService references, AIChatRunExecutor runs,
      AIChatSseWriter events, AssistantTaskContextProvider taskContexts) {
    // approvalStore is accepted as Object and cast back to AIApprovalStore. A value of any other
    // type fails here with ClassCastException.
    return new AIChatService(request, tools, access, userPreferenceService, (AIApprovalStore) approvalStore, writingSkills, conversations, references, runs, events, taskContexts);
  }
}

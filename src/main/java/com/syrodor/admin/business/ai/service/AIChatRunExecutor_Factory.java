/*
 * Builds AIChatRunExecutor instances from seven providers held in final fields, for use as a
 * Dagger Factory. create wraps the providers in a factory. get asks every provider for a value on
 * each call and hands those values to newInstance, which calls the executor constructor. Whether
 * executors share dependencies depends on the providers passed in, not on this class.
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
public final class AIChatRunExecutor_Factory implements Factory<AIChatRunExecutor> {
  private final Provider<AIChatModelClient> modelProvider;

  private final Provider<AIWritingToolProvider.Factory> writingToolsProvider;

  private final Provider<AIConversationService> conversationsProvider;

  private final Provider<AIApprovalStore> approvalStoreProvider;

  private final Provider<AIFileService> filesProvider;

  private final Provider<AIWritingSkillService.Factory> writingSkillsProvider;

  private final Provider<AIChatAccessPolicy> accessProvider;

  /**
   * The constructor is private, so create is the only way to obtain a factory.
   */
  private AIChatRunExecutor_Factory(Provider<AIChatModelClient> modelProvider,
      Provider<AIWritingToolProvider.Factory> writingToolsProvider,
      Provider<AIConversationService> conversationsProvider,
      Provider<AIApprovalStore> approvalStoreProvider, Provider<AIFileService> filesProvider,
      Provider<AIWritingSkillService.Factory> writingSkillsProvider,
      Provider<AIChatAccessPolicy> accessProvider) {
    this.modelProvider = modelProvider;
    this.writingToolsProvider = writingToolsProvider;
    this.conversationsProvider = conversationsProvider;
    this.approvalStoreProvider = approvalStoreProvider;
    this.filesProvider = filesProvider;
    this.writingSkillsProvider = writingSkillsProvider;
    this.accessProvider = accessProvider;
  }

  @Override
  public AIChatRunExecutor get() {
    // Each call makes a new executor. Swapping the writingTools and approvalStore arguments here
    // would still compile, because newInstance takes both as Object, but the swap would fail at
    // run time in the casts.
    return newInstance(modelProvider.get(), writingToolsProvider.get(), conversationsProvider.get(), approvalStoreProvider.get(), filesProvider.get(), writingSkillsProvider.get(), accessProvider.get());
  }

  public static AIChatRunExecutor_Factory create(Provider<AIChatModelClient> modelProvider,
      Provider<AIWritingToolProvider.Factory> writingToolsProvider,
      Provider<AIConversationService> conversationsProvider,
      Provider<AIApprovalStore> approvalStoreProvider, Provider<AIFileService> filesProvider,
      Provider<AIWritingSkillService.Factory> writingSkillsProvider,
      Provider<AIChatAccessPolicy> accessProvider) {
    return new AIChatRunExecutor_Factory(modelProvider, writingToolsProvider, conversationsProvider, approvalStoreProvider, filesProvider, writingSkillsProvider, accessProvider);
  }

  public static AIChatRunExecutor newInstance(AIChatModelClient model,
      Object writingTools, AIConversationService conversations,
      Object approvalStore, AIFileService files,
      AIWritingSkillService.Factory writingSkills, AIChatAccessPolicy access) {
    // writingTools and approvalStore arrive as Object and are cast here, so an argument of the
    // wrong type throws ClassCastException only at construction.
    return new AIChatRunExecutor(model, (AIWritingToolProvider.Factory) writingTools, conversations, (AIApprovalStore) approvalStore, files, writingSkills, access);
  }
}

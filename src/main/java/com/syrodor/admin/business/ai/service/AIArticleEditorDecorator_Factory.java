/*
 * Dagger factory for AIArticleEditorDecorator backed by one AIConversationService provider.
 * create() stores the provider; every get() resolves it afresh and hands the service to
 * newInstance, which constructs a new decorator each time.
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
public final class AIArticleEditorDecorator_Factory implements Factory<AIArticleEditorDecorator> {
  private final Provider<AIConversationService> conversationsProvider;

  private AIArticleEditorDecorator_Factory(Provider<AIConversationService> conversationsProvider) {
    this.conversationsProvider = conversationsProvider;
  }

  @Override
  public AIArticleEditorDecorator get() {
    // The provider is read at get() time, not when the factory is created.
    return newInstance(conversationsProvider.get());
  }

  public static AIArticleEditorDecorator_Factory create(
      Provider<AIConversationService> conversationsProvider) {
    return new AIArticleEditorDecorator_Factory(conversationsProvider);
  }

  public static AIArticleEditorDecorator newInstance(AIConversationService conversations) {
    return new AIArticleEditorDecorator(conversations);
  }
}

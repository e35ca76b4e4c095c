/*
 * Dagger factory for AIArticleConversations that holds one AIConversationService provider. Each
 * get() asks the provider for a service and passes it to newInstance, which calls the constructor,
 * so this class never reuses an instance.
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
public final class AIArticleConversations_Factory implements Factory<AIArticleConversations> {
  private final Provider<AIConversationService> conversationsProvider;

  private AIArticleConversations_Factory(Provider<AIConversationService> conversationsProvider) {
    this.conversationsProvider = conversationsProvider;
  }

  @Override
  public AIArticleConversations get() {
    return newInstance(conversationsProvider.get());
  }

  public static AIArticleConversations_Factory create(
      Provider<AIConversationService> conversationsProvider) {
    return new AIArticleConversations_Factory(conversationsProvider);
  }

  // Static path for callers that already hold an AIConversationService and need no provider.
  public static AIArticleConversations newInstance(AIConversationService conversations) {
    return new AIArticleConversations(conversations);
  }
}

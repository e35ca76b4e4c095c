/*
 * Lets Dagger build AIConversationIndex: create wraps a SecurityStore provider, and each get
 * fetches a store from it and constructs an index through newInstance.
 */
package com.syrodor.admin.business.ai.service;

import com.syrodor.admin.business.security.SecurityStore;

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
public final class AIConversationIndex_Factory implements Factory<AIConversationIndex> {
  private final Provider<SecurityStore> dbProvider;

  private AIConversationIndex_Factory(Provider<SecurityStore> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public AIConversationIndex get() {
    // Nothing is cached here; every call returns a new index.
    return newInstance(dbProvider.get());
  }

  public static AIConversationIndex_Factory create(Provider<SecurityStore> dbProvider) {
    return new AIConversationIndex_Factory(dbProvider);
  }

  public static AIConversationIndex newInstance(SecurityStore db) {
    return new AIConversationIndex(db);
  }
}

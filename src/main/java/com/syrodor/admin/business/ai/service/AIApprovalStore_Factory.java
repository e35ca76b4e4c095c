/*
 * Dagger factory that builds an AIApprovalStore from a SecurityStore provider. create() wraps the
 * provider once; each get() asks it for a SecurityStore and hands that to newInstance, which calls
 * the constructor directly.
 */
package com.syrodor.admin.business.ai.service;

import com.syrodor.admin.business.security.SecurityStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty scope metadata, and nothing here caches, so each get() returns a new store.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AIApprovalStore_Factory implements Factory<AIApprovalStore> {
  private final Provider<SecurityStore> dbProvider;

  private AIApprovalStore_Factory(Provider<SecurityStore> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public AIApprovalStore get() {
    return newInstance(dbProvider.get());
  }

  public static AIApprovalStore_Factory create(Provider<SecurityStore> dbProvider) {
    return new AIApprovalStore_Factory(dbProvider);
  }

  public static AIApprovalStore newInstance(SecurityStore db) {
    return new AIApprovalStore(db);
  }
}

/*
 * Dagger factory for AIFileService. The service has no dependencies, so one factory is held lazily
 * in InstanceHolder and create always returns it, while get builds a new service on every call.
 */
package com.syrodor.admin.business.ai.service;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AIFileService_Factory implements Factory<AIFileService> {
  @Override
  public AIFileService get() {
    return newInstance();
  }

  public static AIFileService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AIFileService newInstance() {
    return new AIFileService();
  }

  private static final class InstanceHolder {
    static final AIFileService_Factory INSTANCE = new AIFileService_Factory();
  }
}

/*
 * Dagger-generated factory for AIChatSseWriter, which takes no dependencies.
 */
package com.syrodor.admin.business.ai.service;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AIChatSseWriter_Factory implements Factory<AIChatSseWriter> {
  @Override
  public AIChatSseWriter get() {
    return newInstance();
  }

  public static AIChatSseWriter_Factory create() {
    // create always returns one shared factory, which the holder class builds lazily on first use.
    // get still constructs a new writer on each call.
    return InstanceHolder.INSTANCE;
  }

  public static AIChatSseWriter newInstance() {
    return new AIChatSseWriter();
  }

  private static final class InstanceHolder {
    static final AIChatSseWriter_Factory INSTANCE = new AIChatSseWriter_Factory();
  }
}

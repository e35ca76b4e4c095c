/*
 * Adapts KnowledgeService_Factory to the KnowledgeService.Factory interface, forwarding the actor
 * supplier, scopes and language unchanged. Both static methods wrap a single new adapter in an
 * InstanceFactory, so every get returns that one instance. They differ only in whether the
 * returned Provider type is javax or Dagger's internal one.
 */
package com.syrodor.admin.business.knowledge;

import com.syrodor.data.security.AccountAccess;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import java.util.Set;
import java.util.function.Supplier;

import javax.inject.Provider;

@DaggerGenerated
public final class KnowledgeService_Factory_Impl implements KnowledgeService.Factory {
  private final KnowledgeService_Factory delegateFactory;

  KnowledgeService_Factory_Impl(KnowledgeService_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public KnowledgeService create(Supplier<AccountAccess> actor, Set<String> scopes,
      String language) {
    return delegateFactory.get(actor, scopes, language);
  }

  public static Provider<KnowledgeService.Factory> create(
      KnowledgeService_Factory delegateFactory) {
    return InstanceFactory.create(new KnowledgeService_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<KnowledgeService.Factory> createFactoryProvider(
      KnowledgeService_Factory delegateFactory) {
    return InstanceFactory.create(new KnowledgeService_Factory_Impl(delegateFactory));
  }
}

/*
 * Dagger factory for ContentToolFactory that holds one provider per constructor dependency. On get
 * it resolves all three and passes them to the constructor in the same order. create only wraps
 * the providers, while newInstance skips them for direct construction.
 */
package com.syrodor.admin.business.knowledge;

import com.syrodor.admin.business.service.AccountIdentityService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The singleton scope is only recorded here, because get builds a new ContentToolFactory on every
 * call, so any sharing depends on whoever holds and calls this factory.
 */
@ScopeMetadata("jakarta.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ContentToolFactory_Factory implements Factory<ContentToolFactory> {
  private final Provider<ContentToolProvider.Factory> toolsProvider;

  private final Provider<KnowledgeService.Factory> knowledgeProvider;

  private final Provider<AccountIdentityService> identitiesProvider;

  private ContentToolFactory_Factory(Provider<ContentToolProvider.Factory> toolsProvider,
      Provider<KnowledgeService.Factory> knowledgeProvider,
      Provider<AccountIdentityService> identitiesProvider) {
    this.toolsProvider = toolsProvider;
    this.knowledgeProvider = knowledgeProvider;
    this.identitiesProvider = identitiesProvider;
  }

  @Override
  public ContentToolFactory get() {
    // Each of the three providers is asked afresh on every call, in the order tools, knowledge,
    // identities, which is the order of the constructor's parameters.
    return newInstance(toolsProvider.get(), knowledgeProvider.get(), identitiesProvider.get());
  }

  public static ContentToolFactory_Factory create(
      Provider<ContentToolProvider.Factory> toolsProvider,
      Provider<KnowledgeService.Factory> knowledgeProvider,
      Provider<AccountIdentityService> identitiesProvider) {
    return new ContentToolFactory_Factory(toolsProvider, knowledgeProvider, identitiesProvider);
  }

  public static ContentToolFactory newInstance(ContentToolProvider.Factory tools,
      KnowledgeService.Factory knowledge, AccountIdentityService identities) {
    return new ContentToolFactory(tools, knowledge, identities);
  }
}

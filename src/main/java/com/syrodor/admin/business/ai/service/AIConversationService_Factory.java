/*
 * Lets Dagger build AIConversationService from six dependencies held as providers. create stores
 * the providers. get resolves five of them to instances on every call and passes them, with the
 * repository provider, to newInstance, which constructs the service. No instance is kept, so each
 * get yields a new service.
 */
package com.syrodor.admin.business.ai.service;

import com.syrodor.admin.business.security.SecurityStore;
import com.syrodor.business.service.WebsiteKvService;
import com.syrodor.data.repository.WebSiteRepository;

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
public final class AIConversationService_Factory implements Factory<AIConversationService> {
  // One provider per constructor argument of the service, in the same order.
  private final Provider<SecurityStore> storeProvider;

  private final Provider<WebsiteKvService> websiteKvServiceProvider;

  private final Provider<WebSiteRepository> websitesProvider;

  private final Provider<AIFileService> filesProvider;

  private final Provider<AIApprovalStore> approvalsProvider;

  private final Provider<AIConversationIndex> indexProvider;

  // Private, so instances come only from create.
  private AIConversationService_Factory(Provider<SecurityStore> storeProvider,
      Provider<WebsiteKvService> websiteKvServiceProvider,
      Provider<WebSiteRepository> websitesProvider, Provider<AIFileService> filesProvider,
      Provider<AIApprovalStore> approvalsProvider, Provider<AIConversationIndex> indexProvider) {
    this.storeProvider = storeProvider;
    this.websiteKvServiceProvider = websiteKvServiceProvider;
    this.websitesProvider = websitesProvider;
    this.filesProvider = filesProvider;
    this.approvalsProvider = approvalsProvider;
    this.indexProvider = indexProvider;
  }

  @Override
  public AIConversationService get() {
    // websitesProvider is passed as the provider itself rather than resolved, so the service
    // obtains a WebSiteRepository when it asks for one.
    return newInstance(storeProvider.get(), websiteKvServiceProvider.get(), websitesProvider, filesProvider.get(), approvalsProvider.get(), indexProvider.get());
  }

  public static AIConversationService_Factory create(Provider<SecurityStore> storeProvider,
      Provider<WebsiteKvService> websiteKvServiceProvider,
      Provider<WebSiteRepository> websitesProvider, Provider<AIFileService> filesProvider,
      Provider<AIApprovalStore> approvalsProvider, Provider<AIConversationIndex> indexProvider) {
    return new AIConversationService_Factory(storeProvider, websiteKvServiceProvider, websitesProvider, filesProvider, approvalsProvider, indexProvider);
  }

  // approvals is typed Object and cast to AIApprovalStore in the body, so passing any other type
  // fails with ClassCastException at construction.
  public static AIConversationService newInstance(SecurityStore store,
      WebsiteKvService websiteKvService, jakarta.inject.Provider<WebSiteRepository> websites,
      AIFileService files, Object approvals, AIConversationIndex index) {
    return new AIConversationService(store, websiteKvService, websites, files, (AIApprovalStore) approvals, index);
  }
}

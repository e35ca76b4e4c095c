/*
 * Dagger factory that builds AIPublishCheckService from six providers. create keeps the providers.
 * get asks each provider for a value on every call and passes the results to the constructor in a
 * fixed order. One dependency is AIWritingSkillService.Factory, a factory type rather than the
 * skill service itself, which the service receives as is.
 */
package com.syrodor.admin.business.ai.service;

import com.syrodor.admin.business.service.AccountIdentityService;
import com.syrodor.admin.business.service.AccountPermissionService;
import com.syrodor.admin.business.service.MessageCenterOperationService;
import com.syrodor.admin.business.service.WebSiteService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AIPublishCheckService_Factory implements Factory<AIPublishCheckService> {
  private final Provider<WebSiteService> webSiteServiceProvider;

  private final Provider<MessageCenterOperationService> messageCenterOperationServiceProvider;

  /**
   * Supplies a factory object, not a ready AIWritingSkillService instance.
   */
  private final Provider<AIWritingSkillService.Factory> writingProvider;

  private final Provider<AIConversationService> conversationsProvider;

  private final Provider<AccountIdentityService> identitiesProvider;

  private final Provider<AccountPermissionService> permissionsProvider;

  /**
   * Private, so instances come only from create.
   */
  private AIPublishCheckService_Factory(Provider<WebSiteService> webSiteServiceProvider,
      Provider<MessageCenterOperationService> messageCenterOperationServiceProvider,
      Provider<AIWritingSkillService.Factory> writingProvider,
      Provider<AIConversationService> conversationsProvider,
      Provider<AccountIdentityService> identitiesProvider,
      Provider<AccountPermissionService> permissionsProvider) {
    this.webSiteServiceProvider = webSiteServiceProvider;
    this.messageCenterOperationServiceProvider = messageCenterOperationServiceProvider;
    this.writingProvider = writingProvider;
    this.conversationsProvider = conversationsProvider;
    this.identitiesProvider = identitiesProvider;
    this.permissionsProvider = permissionsProvider;
  }

  @Override
  public AIPublishCheckService get() {
    // Each call pulls fresh values from all six providers. The argument order must match the
    // constructor's parameters.
    return newInstance(webSiteServiceProvider.get(), messageCenterOperationServiceProvider.get(), writingProvider.get(), conversationsProvider.get(), identitiesProvider.get(), permissionsProvider.get());
  }

  public static AIPublishCheckService_Factory create(
      Provider<WebSiteService> webSiteServiceProvider,
      Provider<MessageCenterOperationService> messageCenterOperationServiceProvider,
      Provider<AIWritingSkillService.Factory> writingProvider,
      Provider<AIConversationService> conversationsProvider,
      Provider<AccountIdentityService> identitiesProvider,
      Provider<AccountPermissionService> permissionsProvider) {
    return new AIPublishCheckService_Factory(webSiteServiceProvider, messageCenterOperationServiceProvider, writingProvider, conversationsProvider, identitiesProvider, permissionsProvider);
  }

  /**
   * Constructs the service directly from supplied instances, without any provider.
   */
  public static AIPublishCheckService newInstance(WebSiteService webSiteService,
      MessageCenterOperationService messageCenterOperationService,
      AIWritingSkillService.Factory writing, AIConversationService conversations,
      AccountIdentityService identities, AccountPermissionService permissions) {
    return new AIPublishCheckService(webSiteService, messageCenterOperationService, writing, conversations, identities, permissions);
  }
}

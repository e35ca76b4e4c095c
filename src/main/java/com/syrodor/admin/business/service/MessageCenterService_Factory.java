/*
 * Dagger-generated factory for MessageCenterService. It keeps providers for the five constructor
 * dependencies and resolves all of them on every get() call, passing the instances to the
 * constructor in a fixed order. The scope metadata records jakarta.inject.Singleton, but the
 * factory itself keeps no instance, so each get() builds a new service. The empty
 * QualifierMetadata means none of the dependencies is qualified. newInstance offers the same
 * construction for callers that already hold the five services.
 */
package com.syrodor.admin.business.service;

import com.syrodor.business.service.UpgradeNoticeService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("jakarta.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
  "unchecked",
  "rawtypes",
  "KotlinInternal",
  "KotlinInternalInJava",
  "cast",
  "deprecation",
  "nullness:initialization.field.uninitialized"
})
public final class MessageCenterService_Factory implements Factory<MessageCenterService> {
  // These are dagger.internal providers; none is resolved until get() runs.
  private final Provider<UpgradeNoticeService> upgradeNoticeServiceProvider;

  private final Provider<WebhookService> webhookServiceProvider;

  private final Provider<MessageCenterStateService> messageCenterStateServiceProvider;

  private final Provider<MessageCenterOperationService> operationServiceProvider;

  private final Provider<AdminCommentService> adminCommentServiceProvider;

  private MessageCenterService_Factory(Provider<UpgradeNoticeService> upgradeNoticeServiceProvider,
      Provider<WebhookService> webhookServiceProvider,
      Provider<MessageCenterStateService> messageCenterStateServiceProvider,
      Provider<MessageCenterOperationService> operationServiceProvider,
      Provider<AdminCommentService> adminCommentServiceProvider) {
    this.upgradeNoticeServiceProvider = upgradeNoticeServiceProvider;
    this.webhookServiceProvider = webhookServiceProvider;
    this.messageCenterStateServiceProvider = messageCenterStateServiceProvider;
    this.operationServiceProvider = operationServiceProvider;
    this.adminCommentServiceProvider = adminCommentServiceProvider;
  }

  @Override
  public MessageCenterService get() {
    // The arguments must stay in the constructor's order: upgrade notices, webhook, state,
    // operation, then comments.
    return newInstance(upgradeNoticeServiceProvider.get(), webhookServiceProvider.get(), messageCenterStateServiceProvider.get(), operationServiceProvider.get(), adminCommentServiceProvider.get());
  }

  public static MessageCenterService_Factory create(
      Provider<UpgradeNoticeService> upgradeNoticeServiceProvider,
      Provider<WebhookService> webhookServiceProvider,
      Provider<MessageCenterStateService> messageCenterStateServiceProvider,
      Provider<MessageCenterOperationService> operationServiceProvider,
      Provider<AdminCommentService> adminCommentServiceProvider) {
    // Returns a new factory on each call, unlike the shared instance kept by
    // TemplateCatalog_Factory.
    return new MessageCenterService_Factory(upgradeNoticeServiceProvider, webhookServiceProvider, messageCenterStateServiceProvider, operationServiceProvider, adminCommentServiceProvider);
  }

  // Builds the service directly from resolved instances and bypasses the providers entirely.
  public static MessageCenterService newInstance(UpgradeNoticeService upgradeNoticeService,
      WebhookService webhookService, MessageCenterStateService messageCenterStateService,
      MessageCenterOperationService operationService, AdminCommentService adminCommentService) {
    return new MessageCenterService(upgradeNoticeService, webhookService, messageCenterStateService, operationService, adminCommentService);
  }
}

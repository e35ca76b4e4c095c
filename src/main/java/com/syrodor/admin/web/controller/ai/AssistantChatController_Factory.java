/*
 * Implements Dagger's Factory for AssistantChatController: it keeps one Provider for each
 * constructor dependency, and each get() pulls a value from every provider and builds a new
 * controller through newInstance. Instances are obtained through create, because the constructor
 * is private.
 */
package com.syrodor.admin.web.controller.ai;

import com.syrodor.admin.business.ai.service.AIChatService;
import com.syrodor.admin.business.ai.service.AIConversationService;
import com.syrodor.admin.business.ai.service.AIFileService;
import com.syrodor.admin.business.ai.service.AIImageService;
import com.syrodor.admin.business.ai.service.AIPublishCheckService;
import com.syrodor.admin.business.ai.service.AIReferenceService;
import com.syrodor.admin.business.service.UploadService;
import com.syrodor.admin.web.security.AdminRequestIdentity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AssistantChatController_Factory implements Factory<AssistantChatController> {
  /**
   * One provider per controller constructor parameter; none is read until get() is called.
   */
  private final Provider<UploadService> uploadServiceProvider;

  private final Provider<AIChatService> chatProvider;

  private final Provider<AIReferenceService> referencesProvider;

  private final Provider<AdminRequestIdentity> requestIdentityProvider;

  private final Provider<AIFileService> aIFileServiceProvider;

  private final Provider<AIPublishCheckService> publishingServiceProvider;

  private final Provider<AIImageService> aIImageServiceProvider;

  private final Provider<AIConversationService> conversationsProvider;

  private AssistantChatController_Factory(Provider<UploadService> uploadServiceProvider,
      Provider<AIChatService> chatProvider, Provider<AIReferenceService> referencesProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider,
      Provider<AIFileService> aIFileServiceProvider,
      Provider<AIPublishCheckService> publishingServiceProvider,
      Provider<AIImageService> aIImageServiceProvider,
      Provider<AIConversationService> conversationsProvider) {
    this.uploadServiceProvider = uploadServiceProvider;
    this.chatProvider = chatProvider;
    this.referencesProvider = referencesProvider;
    this.requestIdentityProvider = requestIdentityProvider;
    this.aIFileServiceProvider = aIFileServiceProvider;
    this.publishingServiceProvider = publishingServiceProvider;
    this.aIImageServiceProvider = aIImageServiceProvider;
    this.conversationsProvider = conversationsProvider;
  }

  @Override
  public AssistantChatController get() {
    // Each call asks all eight providers again and constructs a new controller. Whether the
    // services are shared between controllers depends on what the providers return.
    return newInstance(uploadServiceProvider.get(), chatProvider.get(), referencesProvider.get(), requestIdentityProvider.get(), aIFileServiceProvider.get(), publishingServiceProvider.get(), aIImageServiceProvider.get(), conversationsProvider.get());
  }

  public static AssistantChatController_Factory create(
      Provider<UploadService> uploadServiceProvider, Provider<AIChatService> chatProvider,
      Provider<AIReferenceService> referencesProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider,
      Provider<AIFileService> aIFileServiceProvider,
      Provider<AIPublishCheckService> publishingServiceProvider,
      Provider<AIImageService> aIImageServiceProvider,
      Provider<AIConversationService> conversationsProvider) {
    // The providers are stored exactly as given, and none is called here.
    return new AssistantChatController_Factory(uploadServiceProvider, chatProvider, referencesProvider, requestIdentityProvider, aIFileServiceProvider, publishingServiceProvider, aIImageServiceProvider, conversationsProvider);
  }

  public static AssistantChatController newInstance(UploadService uploadService, AIChatService chat,
      AIReferenceService references, AdminRequestIdentity requestIdentity,
      AIFileService aIFileService, AIPublishCheckService publishingService,
      AIImageService aIImageService, AIConversationService conversations) {
    // The arguments follow the controller constructor's parameter order. All eight types differ,
    // so a mismatch after the constructor changes shows up as a compile error rather than as
    // swapped services.
    return new AssistantChatController(uploadService, chat, references, requestIdentity, aIFileService, publishingService, aIImageService, conversations);
  }
}

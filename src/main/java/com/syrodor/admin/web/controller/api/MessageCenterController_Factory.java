/*
 * Builds MessageCenterController instances for Dagger from two Providers. create() stores them
 * without resolving them. get() resolves both on each call and constructs a new controller through
 * newInstance(), which passes the message center service first and the operation service second.
 * Because the two parameter types differ, swapping the order is a compile error rather than a
 * silent mix-up.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.MessageCenterOperationService;
import com.syrodor.admin.business.service.MessageCenterService;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class MessageCenterController_Factory implements Factory<MessageCenterController> {
  private final Provider<MessageCenterService> messageCenterServiceProvider;

  private final Provider<MessageCenterOperationService> operationServiceProvider;

  private MessageCenterController_Factory(
      Provider<MessageCenterService> messageCenterServiceProvider,
      Provider<MessageCenterOperationService> operationServiceProvider) {
    this.messageCenterServiceProvider = messageCenterServiceProvider;
    this.operationServiceProvider = operationServiceProvider;
  }

  @Override
  public MessageCenterController get() {
    // No controller is cached here, so repeated get() calls each return a separate instance.
    return newInstance(messageCenterServiceProvider.get(), operationServiceProvider.get());
  }

  public static MessageCenterController_Factory create(
      Provider<MessageCenterService> messageCenterServiceProvider,
      Provider<MessageCenterOperationService> operationServiceProvider) {
    return new MessageCenterController_Factory(messageCenterServiceProvider, operationServiceProvider);
  }

  public static MessageCenterController newInstance(MessageCenterService messageCenterService,
      MessageCenterOperationService operationService) {
    return new MessageCenterController(messageCenterService, operationService);
  }
}

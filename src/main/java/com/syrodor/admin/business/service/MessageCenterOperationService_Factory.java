/*
 * A Dagger Factory for MessageCenterOperationService. create stores the state-service and
 * website-cache providers. Each get() resolves both and builds a new instance, and the factory
 * keeps none.
 */
package com.syrodor.admin.business.service;

import com.syrodor.data.cache.WebsiteCacheService;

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
public final class MessageCenterOperationService_Factory implements Factory<MessageCenterOperationService> {
  private final Provider<MessageCenterStateService> messageCenterStateServiceProvider;

  private final Provider<WebsiteCacheService> websiteCacheServiceProvider;

  // Private: reachable only through create.
  private MessageCenterOperationService_Factory(
      Provider<MessageCenterStateService> messageCenterStateServiceProvider,
      Provider<WebsiteCacheService> websiteCacheServiceProvider) {
    this.messageCenterStateServiceProvider = messageCenterStateServiceProvider;
    this.websiteCacheServiceProvider = websiteCacheServiceProvider;
  }

  @Override
  public MessageCenterOperationService get() {
    // Both providers are called on every get(). The Singleton scope appears only as ScopeMetadata,
    // so this factory itself never reuses an instance.
    return newInstance(messageCenterStateServiceProvider.get(), websiteCacheServiceProvider.get());
  }

  // Stores the providers without resolving them.
  public static MessageCenterOperationService_Factory create(
      Provider<MessageCenterStateService> messageCenterStateServiceProvider,
      Provider<WebsiteCacheService> websiteCacheServiceProvider) {
    return new MessageCenterOperationService_Factory(messageCenterStateServiceProvider, websiteCacheServiceProvider);
  }

  // Builds the service straight from resolved dependencies; get() goes through it.
  public static MessageCenterOperationService newInstance(
      MessageCenterStateService messageCenterStateService,
      WebsiteCacheService websiteCacheService) {
    return new MessageCenterOperationService(messageCenterStateService, websiteCacheService);
  }
}

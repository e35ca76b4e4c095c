/*
 * Dagger factory for WebhookService that holds providers of MessageCenterStateService and
 * WebsiteCacheService. get() resolves both and passes them to newInstance, which calls the
 * constructor. create() is the entry point, since the constructor is private.
 */
package com.syrodor.admin.business.service;

import com.syrodor.data.cache.WebsiteCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The empty ScopeMetadata marks WebhookService as unscoped, so building a new instance on each
 * get() matches its declaration.
 */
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
public final class WebhookService_Factory implements Factory<WebhookService> {
  private final Provider<MessageCenterStateService> stateProvider;

  private final Provider<WebsiteCacheService> websiteCacheProvider;

  private WebhookService_Factory(Provider<MessageCenterStateService> stateProvider,
      Provider<WebsiteCacheService> websiteCacheProvider) {
    this.stateProvider = stateProvider;
    this.websiteCacheProvider = websiteCacheProvider;
  }

  @Override
  public WebhookService get() {
    // The cache service is resolved here even though WebhookService does not keep it.
    return newInstance(stateProvider.get(), websiteCacheProvider.get());
  }

  public static WebhookService_Factory create(Provider<MessageCenterStateService> stateProvider,
      Provider<WebsiteCacheService> websiteCacheProvider) {
    return new WebhookService_Factory(stateProvider, websiteCacheProvider);
  }

  public static WebhookService newInstance(MessageCenterStateService state,
      WebsiteCacheService websiteCache) {
    return new WebhookService(state, websiteCache);
  }
}

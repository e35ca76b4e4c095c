/*
 * Builds MessageCenterStateService for the injector. It holds one provider per constructor
 * argument, and on each request it pulls a value from each and passes them on in constructor
 * order.
 */
package com.syrodor.admin.business.service;

import com.syrodor.data.cache.WebsiteCacheService;
import com.syrodor.data.repository.WebSiteRepository;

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
public final class MessageCenterStateService_Factory implements Factory<MessageCenterStateService> {
  private final Provider<WebsiteCacheService> websiteCacheProvider;

  private final Provider<WebSiteRepository> websitesProvider;

  private MessageCenterStateService_Factory(Provider<WebsiteCacheService> websiteCacheProvider,
      Provider<WebSiteRepository> websitesProvider) {
    this.websiteCacheProvider = websiteCacheProvider;
    this.websitesProvider = websitesProvider;
  }

  @Override
  public MessageCenterStateService get() {
    // Builds a new service on every call; this method does not keep the one instance that the
    // singleton scope metadata records.
    return newInstance(websiteCacheProvider.get(), websitesProvider.get());
  }

  public static MessageCenterStateService_Factory create(
      Provider<WebsiteCacheService> websiteCacheProvider,
      Provider<WebSiteRepository> websitesProvider) {
    // create only wraps the providers; nothing is read from them until get.
    return new MessageCenterStateService_Factory(websiteCacheProvider, websitesProvider);
  }

  public static MessageCenterStateService newInstance(WebsiteCacheService websiteCache,
      WebSiteRepository websites) {
    // The plain constructor call, for building the service from ready values without providers.
    return new MessageCenterStateService(websiteCache, websites);
  }
}

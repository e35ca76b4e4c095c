/*
 * Builds LinkPreviewService instances around a website cache service. create stores the provider
 * for that cache, and each get() call resolves it and passes the result to the constructor through
 * newInstance.
 */
package com.syrodor.admin.business.service;

import com.syrodor.data.cache.WebsiteCacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LinkPreviewService_Factory implements Factory<LinkPreviewService> {
  private final Provider<WebsiteCacheService> websiteCacheServiceProvider;

  private LinkPreviewService_Factory(Provider<WebsiteCacheService> websiteCacheServiceProvider) {
    this.websiteCacheServiceProvider = websiteCacheServiceProvider;
  }

  @Override
  public LinkPreviewService get() {
    // The cache service is resolved on every call, and the new service holds that resolved object
    // rather than the provider.
    return newInstance(websiteCacheServiceProvider.get());
  }

  public static LinkPreviewService_Factory create(
      Provider<WebsiteCacheService> websiteCacheServiceProvider) {
    return new LinkPreviewService_Factory(websiteCacheServiceProvider);
  }

  public static LinkPreviewService newInstance(WebsiteCacheService websiteCacheService) {
    return new LinkPreviewService(websiteCacheService);
  }
}

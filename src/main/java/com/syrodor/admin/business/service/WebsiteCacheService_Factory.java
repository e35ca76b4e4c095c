/*
 * Builds WebsiteCacheService objects for Dagger by pulling a WebsiteKvService from its provider
 * and passing it to the constructor. The singleton scope is only recorded as metadata, so get()
 * itself never reuses an instance.
 */
package com.syrodor.admin.business.service;

import com.syrodor.business.service.WebsiteKvService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata(
    value = "jakarta.inject.Singleton"
)
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WebsiteCacheService_Factory implements Factory<WebsiteCacheService> {
  private final Provider<WebsiteKvService> kvServiceProvider;

  // Private, so instances come only through create().
  private WebsiteCacheService_Factory(Provider<WebsiteKvService> kvServiceProvider) {
    this.kvServiceProvider = kvServiceProvider;
  }

  @Override
  public WebsiteCacheService get() {
    // The provider is asked again on every call, so each call yields a new service.
    return newInstance(kvServiceProvider.get());
  }

  public static WebsiteCacheService_Factory create(
      Provider<WebsiteKvService> kvServiceProvider) {
    return new WebsiteCacheService_Factory(kvServiceProvider);
  }

  // Lets code that already holds a WebsiteKvService build the service without a provider.
  public static WebsiteCacheService newInstance(WebsiteKvService kvService) {
    return new WebsiteCacheService(kvService);
  }
}

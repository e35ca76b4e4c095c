/*
 * Dagger factory for WebSiteService that stores providers of WebsiteKvService and
 * WebSiteRepository. get() resolves both, in that order, and then calls the constructor through
 * newInstance. The private constructor leaves create() as the entry point.
 */
package com.syrodor.admin.business.service;

import com.syrodor.business.service.WebsiteKvService;
import com.syrodor.data.repository.WebSiteRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope lives only in this annotation. get() does no caching and builds a new
 * WebSiteService on each call.
 */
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
public final class WebSiteService_Factory implements Factory<WebSiteService> {
  private final Provider<WebsiteKvService> websiteKvProvider;

  private final Provider<WebSiteRepository> websitesProvider;

  private WebSiteService_Factory(Provider<WebsiteKvService> websiteKvProvider,
      Provider<WebSiteRepository> websitesProvider) {
    this.websiteKvProvider = websiteKvProvider;
    this.websitesProvider = websitesProvider;
  }

  @Override
  public WebSiteService get() {
    // The repository is resolved here even though WebSiteService does not keep it, so its provider
    // must still be able to supply one.
    return newInstance(websiteKvProvider.get(), websitesProvider.get());
  }

  public static WebSiteService_Factory create(Provider<WebsiteKvService> websiteKvProvider,
      Provider<WebSiteRepository> websitesProvider) {
    return new WebSiteService_Factory(websiteKvProvider, websitesProvider);
  }

  public static WebSiteService newInstance(WebsiteKvService websiteKv, WebSiteRepository websites) {
    return new WebSiteService(websiteKv, websites);
  }
}

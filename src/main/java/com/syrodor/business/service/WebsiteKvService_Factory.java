/*
 * Builds WebsiteKvService from a provider of WebSiteRepository: each get draws a repository and
 * passes it to newInstance, which calls the constructor. The factory keeps no instance of its own;
 * ScopeMetadata records the singleton scope.
 */
package com.syrodor.business.service;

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
public final class WebsiteKvService_Factory implements Factory<WebsiteKvService> {
  private final Provider<WebSiteRepository> websitesProvider;

  private WebsiteKvService_Factory(Provider<WebSiteRepository> websitesProvider) {
    this.websitesProvider = websitesProvider;
  }

  @Override
  public WebsiteKvService get() {
    return newInstance(websitesProvider.get());
  }

  public static WebsiteKvService_Factory create(Provider<WebSiteRepository> websitesProvider) {
    return new WebsiteKvService_Factory(websitesProvider);
  }

  // Static entry for callers that already hold a repository.
  public static WebsiteKvService newInstance(WebSiteRepository websites) {
    return new WebsiteKvService(websites);
  }
}

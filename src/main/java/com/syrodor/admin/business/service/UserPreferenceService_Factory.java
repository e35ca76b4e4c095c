/*
 * Dagger factory for UserPreferenceService that keeps one provider for the WebSiteService and one
 * for the UserPreferenceStore. get() resolves both, in that order, and passes them to newInstance.
 * create() is the only entry point, because the constructor is private.
 */
package com.syrodor.admin.business.service;

import com.syrodor.data.service.UserPreferenceStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The Singleton scope is recorded here as metadata only. get() itself builds a fresh service each
 * time it is called.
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
public final class UserPreferenceService_Factory implements Factory<UserPreferenceService> {
  private final Provider<WebSiteService> webSitesProvider;

  private final Provider<UserPreferenceStore> storeProvider;

  private UserPreferenceService_Factory(Provider<WebSiteService> webSitesProvider,
      Provider<UserPreferenceStore> storeProvider) {
    this.webSitesProvider = webSitesProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public UserPreferenceService get() {
    return newInstance(webSitesProvider.get(), storeProvider.get());
  }

  public static UserPreferenceService_Factory create(Provider<WebSiteService> webSitesProvider,
      Provider<UserPreferenceStore> storeProvider) {
    return new UserPreferenceService_Factory(webSitesProvider, storeProvider);
  }

  // Builds the service straight from ready values, without any provider. get() delegates here.
  public static UserPreferenceService newInstance(WebSiteService webSites,
      UserPreferenceStore store) {
    return new UserPreferenceService(webSites, store);
  }
}

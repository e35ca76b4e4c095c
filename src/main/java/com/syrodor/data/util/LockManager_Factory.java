/*
 * Supplies LockManager objects to the Dagger graph. create keeps a WebSiteRepository provider, and
 * get passes that provider itself to newInstance, typed as a jakarta.inject Provider, which runs
 * the constructor.
 */
package com.syrodor.data.util;

import com.syrodor.data.repository.WebSiteRepository;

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
public final class LockManager_Factory implements Factory<LockManager> {
  private final Provider<WebSiteRepository> websitesProvider;

  private LockManager_Factory(Provider<WebSiteRepository> websitesProvider) {
    this.websitesProvider = websitesProvider;
  }

  @Override
  public LockManager get() {
    // Hands over the provider rather than calling get, so building a LockManager does not build a
    // WebSiteRepository.
    return newInstance(websitesProvider);
  }

  public static LockManager_Factory create(Provider<WebSiteRepository> websitesProvider) {
    return new LockManager_Factory(websitesProvider);
  }

  public static LockManager newInstance(jakarta.inject.Provider<WebSiteRepository> websites) {
    return new LockManager(websites);
  }
}

/*
 * Builds DistributedLock objects whose name is given at call time: a provider supplies the
 * WebSiteRepository, and get pairs that repository with the caller's name through newInstance.
 */
package com.syrodor.data.service;

import com.syrodor.data.repository.WebSiteRepository;

import dagger.internal.DaggerGenerated;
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
public final class DistributedLock_Factory {
  private final Provider<WebSiteRepository> websitesProvider;

  private DistributedLock_Factory(Provider<WebSiteRepository> websitesProvider) {
    this.websitesProvider = websitesProvider;
  }

  public DistributedLock get(String name) {
    // Asks the provider on every call and always returns a new lock, which gets its own random
    // holder id in its constructor.
    return newInstance(websitesProvider.get(), name);
  }

  public static DistributedLock_Factory create(Provider<WebSiteRepository> websitesProvider) {
    return new DistributedLock_Factory(websitesProvider);
  }

  public static DistributedLock newInstance(WebSiteRepository websites, String name) {
    return new DistributedLock(websites, name);
  }
}

/*
 * Builds DistributedLockManager objects for Dagger injection: create stores two providers, and
 * each get() call constructs a new manager from them. The WebSite provider is passed on
 * unresolved, so the manager can fetch the site whenever it needs it. The lock factory is resolved
 * once per get() call and passed as a plain object.
 */
package com.syrodor.data.util;

import com.syrodor.data.service.DistributedLock;
import com.syrodor.model.WebSite;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DistributedLockManager_Factory implements Factory<DistributedLockManager> {
  private final Provider<WebSite> websitesProvider;

  private final Provider<DistributedLock.Factory> locksProvider;

  private DistributedLockManager_Factory(Provider<WebSite> websitesProvider,
      Provider<DistributedLock.Factory> locksProvider) {
    this.websitesProvider = websitesProvider;
    this.locksProvider = locksProvider;
  }

  @Override
  public DistributedLockManager get() {
    // Only locksProvider is resolved here; websitesProvider itself becomes the constructor
    // argument.
    return newInstance(websitesProvider, locksProvider.get());
  }

  public static DistributedLockManager_Factory create(Provider<WebSite> websitesProvider,
      Provider<DistributedLock.Factory> locksProvider) {
    return new DistributedLockManager_Factory(websitesProvider, locksProvider);
  }

  /**
   * The dagger.internal.Provider held by the factory is passed where this jakarta.inject.Provider
   * parameter is expected.
   */
  public static DistributedLockManager newInstance(jakarta.inject.Provider<WebSite> websites,
      DistributedLock.Factory locks) {
    return new DistributedLockManager(websites, locks);
  }
}

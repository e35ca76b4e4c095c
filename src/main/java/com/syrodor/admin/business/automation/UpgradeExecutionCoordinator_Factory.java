/*
 * Dagger Factory for UpgradeExecutionCoordinator: get takes a store and an authority from the
 * providers and passes them to the public two-argument constructor through newInstance.
 */
package com.syrodor.admin.business.automation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UpgradeExecutionCoordinator_Factory implements Factory<UpgradeExecutionCoordinator> {
  private final Provider<AutomationStore> storeProvider;

  private final Provider<TaskAuthority> authorityProvider;

  private UpgradeExecutionCoordinator_Factory(Provider<AutomationStore> storeProvider,
      Provider<TaskAuthority> authorityProvider) {
    this.storeProvider = storeProvider;
    this.authorityProvider = authorityProvider;
  }

  @Override
  public UpgradeExecutionCoordinator get() {
    // Each call builds a new coordinator; this factory keeps no instance.
    return newInstance(storeProvider.get(), authorityProvider.get());
  }

  public static UpgradeExecutionCoordinator_Factory create(
      Provider<AutomationStore> storeProvider, Provider<TaskAuthority> authorityProvider) {
    return new UpgradeExecutionCoordinator_Factory(storeProvider, authorityProvider);
  }

  /**
   * Lets callers build a coordinator directly from already resolved dependencies.
   */
  public static UpgradeExecutionCoordinator newInstance(AutomationStore store,
      TaskAuthority authority) {
    return new UpgradeExecutionCoordinator(store, authority);
  }
}

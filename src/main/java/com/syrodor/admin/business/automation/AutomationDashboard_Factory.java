/*
 * Dagger Factory that supplies AutomationDashboard instances from six providers, one per
 * constructor argument. The create method only stores the providers. The get method resolves every
 * provider at call time and passes the results to newInstance, which calls the constructor, so
 * each call to get returns a new dashboard.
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
public final class AutomationDashboard_Factory implements Factory<AutomationDashboard> {
  private final Provider<AutomationService> tasksProvider;

  private final Provider<AutomationStore> storeProvider;

  private final Provider<AutomationSettingsService> settingsProvider;

  private final Provider<AutomationTickService> ticksProvider;

  private final Provider<TaskAuthority> authorityProvider;

  private final Provider<AutomationProposalService> proposalsProvider;

  /**
   * Private, so factory instances come only from create.
   */
  private AutomationDashboard_Factory(Provider<AutomationService> tasksProvider,
      Provider<AutomationStore> storeProvider, Provider<AutomationSettingsService> settingsProvider,
      Provider<AutomationTickService> ticksProvider, Provider<TaskAuthority> authorityProvider,
      Provider<AutomationProposalService> proposalsProvider) {
    this.tasksProvider = tasksProvider;
    this.storeProvider = storeProvider;
    this.settingsProvider = settingsProvider;
    this.ticksProvider = ticksProvider;
    this.authorityProvider = authorityProvider;
    this.proposalsProvider = proposalsProvider;
  }

  @Override
  public AutomationDashboard get() {
    // Providers are read in constructor-argument order; whether each dependency is shared or fresh
    // is decided by its own provider.
    return newInstance(tasksProvider.get(), storeProvider.get(), settingsProvider.get(), ticksProvider.get(), authorityProvider.get(), proposalsProvider.get());
  }

  public static AutomationDashboard_Factory create(Provider<AutomationService> tasksProvider,
      Provider<AutomationStore> storeProvider, Provider<AutomationSettingsService> settingsProvider,
      Provider<AutomationTickService> ticksProvider, Provider<TaskAuthority> authorityProvider,
      Provider<AutomationProposalService> proposalsProvider) {
    return new AutomationDashboard_Factory(tasksProvider, storeProvider, settingsProvider, ticksProvider, authorityProvider, proposalsProvider);
  }

  /**
   * Builds the dashboard directly from dependencies that are already resolved, without any
   * providers.
   */
  public static AutomationDashboard newInstance(AutomationService tasks, AutomationStore store,
      AutomationSettingsService settings, AutomationTickService ticks, TaskAuthority authority,
      AutomationProposalService proposals) {
    return new AutomationDashboard(tasks, store, settings, ticks, authority, proposals);
  }
}

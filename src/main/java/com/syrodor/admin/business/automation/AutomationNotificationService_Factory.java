/*
 * Dagger factory for AutomationNotificationService that resolves the store, authority and service
 * providers on each get call and builds a new service from them; newInstance offers the same
 * construction without providers.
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
public final class AutomationNotificationService_Factory implements Factory<AutomationNotificationService> {
  private final Provider<AutomationStore> storeProvider;

  private final Provider<TaskAuthority> authorityProvider;

  private final Provider<AutomationService> tasksProvider;

  private AutomationNotificationService_Factory(Provider<AutomationStore> storeProvider,
      Provider<TaskAuthority> authorityProvider, Provider<AutomationService> tasksProvider) {
    this.storeProvider = storeProvider;
    this.authorityProvider = authorityProvider;
    this.tasksProvider = tasksProvider;
  }

  @Override
  public AutomationNotificationService get() {
    // Each call fetches fresh dependencies and returns a new instance.
    return newInstance(storeProvider.get(), authorityProvider.get(), tasksProvider.get());
  }

  /**
   * Wraps the three providers; nothing is resolved until get is called.
   */
  public static AutomationNotificationService_Factory create(
      Provider<AutomationStore> storeProvider, Provider<TaskAuthority> authorityProvider,
      Provider<AutomationService> tasksProvider) {
    return new AutomationNotificationService_Factory(storeProvider, authorityProvider, tasksProvider);
  }

  public static AutomationNotificationService newInstance(AutomationStore store,
      TaskAuthority authority, AutomationService tasks) {
    return new AutomationNotificationService(store, authority, tasks);
  }
}

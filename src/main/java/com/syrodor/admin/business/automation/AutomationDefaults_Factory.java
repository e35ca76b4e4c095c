/*
 * Dagger Factory for AutomationDefaults, with singleton scope recorded in ScopeMetadata and one
 * provider per constructor argument. The get method resolves the store, settings and registry
 * providers at once. It passes the account repository provider itself to the constructor, so that
 * repository is resolved only when a seeding pass calls it. Each call to get on this factory
 * constructs a new instance.
 */
package com.syrodor.admin.business.automation;

import com.syrodor.admin.data.repository.AccountIdentityRepository;
import com.syrodor.business.service.WebsiteKvService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("jakarta.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AutomationDefaults_Factory implements Factory<AutomationDefaults> {
  private final Provider<AutomationStore> storeProvider;

  private final Provider<AccountIdentityRepository> usersProvider;

  private final Provider<WebsiteKvService> settingsProvider;

  private final Provider<TaskRegistry> registryProvider;

  private AutomationDefaults_Factory(Provider<AutomationStore> storeProvider,
      Provider<AccountIdentityRepository> usersProvider, Provider<WebsiteKvService> settingsProvider,
      Provider<TaskRegistry> registryProvider) {
    this.storeProvider = storeProvider;
    this.usersProvider = usersProvider;
    this.settingsProvider = settingsProvider;
    this.registryProvider = registryProvider;
  }

  @Override
  public AutomationDefaults get() {
    // usersProvider is passed without calling get, matching the constructor's Provider-typed
    // parameter.
    return newInstance(storeProvider.get(), usersProvider, settingsProvider.get(), registryProvider.get());
  }

  public static AutomationDefaults_Factory create(Provider<AutomationStore> storeProvider,
      Provider<AccountIdentityRepository> usersProvider, Provider<WebsiteKvService> settingsProvider,
      Provider<TaskRegistry> registryProvider) {
    return new AutomationDefaults_Factory(storeProvider, usersProvider, settingsProvider, registryProvider);
  }

  /**
   * Takes the repository as a jakarta.inject.Provider, the type the constructor expects.
   */
  public static AutomationDefaults newInstance(AutomationStore store,
      jakarta.inject.Provider<AccountIdentityRepository> users, WebsiteKvService settings, TaskRegistry registry) {
    return new AutomationDefaults(store, users, settings, registry);
  }
}

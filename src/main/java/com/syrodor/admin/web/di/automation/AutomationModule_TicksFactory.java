/*
 * Factory for AutomationTickService: create captures five providers, and get resolves the engine,
 * store, defaults, registry and authority and passes them to the static ticks method, which calls
 * AutomationModule.ticks and rejects null. Resolving this factory therefore pulls in the engine
 * and registry graphs, and the registry and authority it supplies are the ones the module's
 * receipt callback uses to finish auto-upgrades.
 */
package com.syrodor.admin.web.di.automation;

import com.syrodor.admin.business.automation.AutomationDefaults;
import com.syrodor.admin.business.automation.AutomationEngine;
import com.syrodor.admin.business.automation.AutomationStore;
import com.syrodor.admin.business.automation.AutomationTickService;
import com.syrodor.admin.business.automation.TaskAuthority;
import com.syrodor.admin.business.automation.TaskRegistry;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("jakarta.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AutomationModule_TicksFactory implements Factory<AutomationTickService> {
  /**
   * Resolving the engine also resolves its own store, authority and registry providers.
   */
  private final Provider<AutomationEngine> engineProvider;

  private final Provider<AutomationStore> storeProvider;

  private final Provider<AutomationDefaults> defaultsProvider;

  /**
   * Not passed to the tick service constructor directly; the module captures it in the receipt
   * callback.
   */
  private final Provider<TaskRegistry> registryProvider;

  /**
   * Like the registry, used only inside the receipt callback, where it is handed to
   * completeInstalled.
   */
  private final Provider<TaskAuthority> authorityProvider;

  private AutomationModule_TicksFactory(Provider<AutomationEngine> engineProvider,
      Provider<AutomationStore> storeProvider, Provider<AutomationDefaults> defaultsProvider,
      Provider<TaskRegistry> registryProvider, Provider<TaskAuthority> authorityProvider) {
    this.engineProvider = engineProvider;
    this.storeProvider = storeProvider;
    this.defaultsProvider = defaultsProvider;
    this.registryProvider = registryProvider;
    this.authorityProvider = authorityProvider;
  }

  @Override
  public AutomationTickService get() {
    // Providers are read in the module's parameter order: engine, store, defaults, registry,
    // authority; the clock and callback are added by the module.
    return ticks(engineProvider.get(), storeProvider.get(), defaultsProvider.get(), registryProvider.get(), authorityProvider.get());
  }

  public static AutomationModule_TicksFactory create(Provider<AutomationEngine> engineProvider,
      Provider<AutomationStore> storeProvider, Provider<AutomationDefaults> defaultsProvider,
      Provider<TaskRegistry> registryProvider, Provider<TaskAuthority> authorityProvider) {
    // Only way to build the factory, as the constructor is private.
    return new AutomationModule_TicksFactory(engineProvider, storeProvider, defaultsProvider, registryProvider, authorityProvider);
  }

  public static AutomationTickService ticks(AutomationEngine engine, AutomationStore store,
      AutomationDefaults defaults, TaskRegistry registry, TaskAuthority authority) {
    // checkNotNullFromProvides turns a null tick service from the module into a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(AutomationModule.ticks(engine, store, defaults, registry, authority));
  }
}

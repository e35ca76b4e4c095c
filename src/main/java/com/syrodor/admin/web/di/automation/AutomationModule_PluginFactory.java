/*
 * Factory for AutomationSchedulerPlugin: create captures providers for the settings service, the
 * tick service and the faas supplier, and get resolves each and forwards them to the static plugin
 * method, which calls AutomationModule.plugin and refuses a null result. Resolving ticksProvider
 * in turn requires the engine, store, defaults, registry and authority behind it.
 */
package com.syrodor.admin.web.di.automation;

import com.syrodor.admin.business.automation.AutomationSchedulerPlugin;
import com.syrodor.admin.business.automation.AutomationSettingsService;
import com.syrodor.admin.business.automation.AutomationTickService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.BooleanSupplier;

@ScopeMetadata("jakarta.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AutomationModule_PluginFactory implements Factory<AutomationSchedulerPlugin> {
  /**
   * Held as providers so the settings service is not built until the plugin is requested.
   */
  private final Provider<AutomationSettingsService> settingsProvider;

  private final Provider<AutomationTickService> ticksProvider;

  /**
   * Supplies the BooleanSupplier bound by the component factory rather than a boolean, so the
   * plugin can read the flag later.
   */
  private final Provider<BooleanSupplier> faasProvider;

  private AutomationModule_PluginFactory(Provider<AutomationSettingsService> settingsProvider,
      Provider<AutomationTickService> ticksProvider, Provider<BooleanSupplier> faasProvider) {
    this.settingsProvider = settingsProvider;
    this.ticksProvider = ticksProvider;
    this.faasProvider = faasProvider;
  }

  @Override
  public AutomationSchedulerPlugin get() {
    // Arguments are resolved in the module method's parameter order: settings, ticks, faas.
    return plugin(settingsProvider.get(), ticksProvider.get(), faasProvider.get());
  }

  public static AutomationModule_PluginFactory create(
      Provider<AutomationSettingsService> settingsProvider,
      Provider<AutomationTickService> ticksProvider, Provider<BooleanSupplier> faasProvider) {
    // Sole construction path, as the constructor is private.
    return new AutomationModule_PluginFactory(settingsProvider, ticksProvider, faasProvider);
  }

  public static AutomationSchedulerPlugin plugin(AutomationSettingsService settings,
      AutomationTickService ticks, BooleanSupplier faas) {
    // A null return from AutomationModule.plugin is turned into a NullPointerException here
    // instead of being injected.
    return Preconditions.checkNotNullFromProvides(AutomationModule.plugin(settings, ticks, faas));
  }
}

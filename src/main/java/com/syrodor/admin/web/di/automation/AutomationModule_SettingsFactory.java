/*
 * Factory for AutomationSettingsService: create captures providers for the store, the authority
 * and the faas supplier, and get resolves them and forwards them to the static settings method,
 * which calls AutomationModule.settings and rejects a null result. The plugin factory consumes
 * what this factory produces.
 */
package com.syrodor.admin.web.di.automation;

import com.syrodor.admin.business.automation.AutomationSettingsService;
import com.syrodor.admin.business.automation.AutomationStore;
import com.syrodor.admin.business.automation.TaskAuthority;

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
public final class AutomationModule_SettingsFactory implements Factory<AutomationSettingsService> {
  private final Provider<AutomationStore> storeProvider;

  private final Provider<TaskAuthority> authorityProvider;

  /**
   * Resolves to the same BooleanSupplier that the plugin factory passes to the scheduler plugin.
   */
  private final Provider<BooleanSupplier> faasProvider;

  private AutomationModule_SettingsFactory(Provider<AutomationStore> storeProvider,
      Provider<TaskAuthority> authorityProvider, Provider<BooleanSupplier> faasProvider) {
    this.storeProvider = storeProvider;
    this.authorityProvider = authorityProvider;
    this.faasProvider = faasProvider;
  }

  @Override
  public AutomationSettingsService get() {
    // Order matches AutomationModule.settings: store, authority, faas; the clock is added inside
    // the module, not here.
    return settings(storeProvider.get(), authorityProvider.get(), faasProvider.get());
  }

  public static AutomationModule_SettingsFactory create(Provider<AutomationStore> storeProvider,
      Provider<TaskAuthority> authorityProvider, Provider<BooleanSupplier> faasProvider) {
    // The constructor is private, so callers must come through this method.
    return new AutomationModule_SettingsFactory(storeProvider, authorityProvider, faasProvider);
  }

  public static AutomationSettingsService settings(AutomationStore store, TaskAuthority authority,
      BooleanSupplier faas) {
    // Rejects a null from the module method with NullPointerException before it can be injected.
    return Preconditions.checkNotNullFromProvides(AutomationModule.settings(store, authority, faas));
  }
}

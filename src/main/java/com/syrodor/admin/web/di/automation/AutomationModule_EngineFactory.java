/*
 * Factory for AutomationEngine backed by three dependency providers: create stores them, get pulls
 * a store, authority and registry from them and passes the three to the static engine method,
 * which delegates to AutomationModule.engine. This class keeps no instance of its own; holding one
 * engine for the singleton scope named in its metadata happens outside this class.
 */
package com.syrodor.admin.web.di.automation;

import com.syrodor.admin.business.automation.AutomationEngine;
import com.syrodor.admin.business.automation.AutomationStore;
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
public final class AutomationModule_EngineFactory implements Factory<AutomationEngine> {
  /**
   * Providers are held unresolved; nothing is fetched until get runs.
   */
  private final Provider<AutomationStore> storeProvider;

  private final Provider<TaskAuthority> authorityProvider;

  private final Provider<TaskRegistry> registryProvider;

  private AutomationModule_EngineFactory(Provider<AutomationStore> storeProvider,
      Provider<TaskAuthority> authorityProvider, Provider<TaskRegistry> registryProvider) {
    this.storeProvider = storeProvider;
    this.authorityProvider = authorityProvider;
    this.registryProvider = registryProvider;
  }

  @Override
  public AutomationEngine get() {
    // Every call reads all three providers and builds a new engine through the module method.
    return engine(storeProvider.get(), authorityProvider.get(), registryProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to obtain the factory.
   */
  public static AutomationModule_EngineFactory create(Provider<AutomationStore> storeProvider,
      Provider<TaskAuthority> authorityProvider, Provider<TaskRegistry> registryProvider) {
    return new AutomationModule_EngineFactory(storeProvider, authorityProvider, registryProvider);
  }

  public static AutomationEngine engine(AutomationStore store, TaskAuthority authority,
      TaskRegistry registry) {
    // checkNotNullFromProvides throws NullPointerException if the module method returned null, so
    // a null engine never reaches the graph.
    return Preconditions.checkNotNullFromProvides(AutomationModule.engine(store, authority, registry));
  }
}

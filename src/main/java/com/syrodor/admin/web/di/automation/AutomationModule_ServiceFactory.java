/*
 * Factory for AutomationService: create stores providers for the store, authority and registry,
 * and get resolves them and calls the static service method, which delegates to
 * AutomationModule.service and rejects null. It takes the same three inputs as the engine factory
 * but produces the task service.
 */
package com.syrodor.admin.web.di.automation;

import com.syrodor.admin.business.automation.AutomationService;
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
public final class AutomationModule_ServiceFactory implements Factory<AutomationService> {
  private final Provider<AutomationStore> storeProvider;

  private final Provider<TaskAuthority> authorityProvider;

  /**
   * Through this provider the service receives the same scoped registry as the engine and tick
   * service.
   */
  private final Provider<TaskRegistry> registryProvider;

  private AutomationModule_ServiceFactory(Provider<AutomationStore> storeProvider,
      Provider<TaskAuthority> authorityProvider, Provider<TaskRegistry> registryProvider) {
    this.storeProvider = storeProvider;
    this.authorityProvider = authorityProvider;
    this.registryProvider = registryProvider;
  }

  @Override
  public AutomationService get() {
    // A new service is built by the module method on each call; this class itself keeps no
    // instance.
    return service(storeProvider.get(), authorityProvider.get(), registryProvider.get());
  }

  public static AutomationModule_ServiceFactory create(Provider<AutomationStore> storeProvider,
      Provider<TaskAuthority> authorityProvider, Provider<TaskRegistry> registryProvider) {
    // Only construction path, since the constructor is private.
    return new AutomationModule_ServiceFactory(storeProvider, authorityProvider, registryProvider);
  }

  public static AutomationService service(AutomationStore store, TaskAuthority authority,
      TaskRegistry registry) {
    // NullPointerException is raised here if AutomationModule.service returns null, keeping nulls
    // out of the graph.
    return Preconditions.checkNotNullFromProvides(AutomationModule.service(store, authority, registry));
  }
}

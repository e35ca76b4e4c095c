/*
 * Factory for TaskRegistry: create keeps a store provider and a provider of the task-list
 * function, and get resolves both and passes them to the static registry method, which calls
 * AutomationModule.registry and rejects null. Resolving the function here does not apply it; the
 * registry receives a supplier that applies it to the store later.
 */
package com.syrodor.admin.web.di.automation;

import com.syrodor.admin.business.automation.AutomationStore;
import com.syrodor.admin.business.automation.ScheduledTaskProvider;
import com.syrodor.admin.business.automation.TaskRegistry;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.List;
import java.util.function.Function;

@ScopeMetadata("jakarta.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AutomationModule_RegistryFactory implements Factory<TaskRegistry> {
  private final Provider<AutomationStore> storeProvider;

  /**
   * Yields the Function bound through the component factory, not the provider list itself.
   */
  private final Provider<Function<AutomationStore, List<ScheduledTaskProvider>>> providersProvider;

  private AutomationModule_RegistryFactory(Provider<AutomationStore> storeProvider,
      Provider<Function<AutomationStore, List<ScheduledTaskProvider>>> providersProvider) {
    this.storeProvider = storeProvider;
    this.providersProvider = providersProvider;
  }

  @Override
  public TaskRegistry get() {
    // Fetching the function does not call it, so no ScheduledTaskProvider is built at this point.
    return registry(storeProvider.get(), providersProvider.get());
  }

  public static AutomationModule_RegistryFactory create(Provider<AutomationStore> storeProvider,
      Provider<Function<AutomationStore, List<ScheduledTaskProvider>>> providersProvider) {
    // The private constructor leaves this as the only way to build the factory.
    return new AutomationModule_RegistryFactory(storeProvider, providersProvider);
  }

  public static TaskRegistry registry(AutomationStore store,
      Function<AutomationStore, List<ScheduledTaskProvider>> providers) {
    // The module's result is checked for null before it is returned, so the graph never receives a
    // null registry.
    return Preconditions.checkNotNullFromProvides(AutomationModule.registry(store, providers));
  }
}

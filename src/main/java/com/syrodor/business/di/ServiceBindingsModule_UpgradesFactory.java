/*
 * Provides UpgradeService by way of ServiceBindingsModule.upgrades: every get() pulls the
 * ServiceComponent from its provider and forwards it to the static upgrades helper. The factory
 * itself caches nothing; any sharing of the service comes from the component.
 */
package com.syrodor.business.di;

import com.syrodor.business.service.UpgradeService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:type.argument"
})
public final class ServiceBindingsModule_UpgradesFactory implements Factory<UpgradeService> {
  private final Provider<ServiceComponent> servicesProvider;

  private ServiceBindingsModule_UpgradesFactory(Provider<ServiceComponent> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  @Override
  public UpgradeService get() {
    return upgrades(servicesProvider.get());
  }

  public static ServiceBindingsModule_UpgradesFactory create(
      Provider<ServiceComponent> servicesProvider) {
    return new ServiceBindingsModule_UpgradesFactory(servicesProvider);
  }

  // checkNotNullFromProvides turns a null return from the module method into a
  // NullPointerException.
  public static UpgradeService upgrades(ServiceComponent services) {
    return Preconditions.checkNotNullFromProvides(ServiceBindingsModule.upgrades(services));
  }
}

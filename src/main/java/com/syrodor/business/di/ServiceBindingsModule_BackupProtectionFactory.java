/*
 * Lets Dagger obtain BackupProtectionService through ServiceBindingsModule: get() asks
 * servicesProvider for a ServiceComponent on every call and passes it to the static
 * backupProtection, which calls the module method. Nothing is cached here, so instance identity
 * depends on the component's own accessor.
 */
package com.syrodor.business.di;

import com.syrodor.business.service.BackupProtectionService;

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
public final class ServiceBindingsModule_BackupProtectionFactory implements Factory<BackupProtectionService> {
  private final Provider<ServiceComponent> servicesProvider;

  private ServiceBindingsModule_BackupProtectionFactory(Provider<ServiceComponent> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  @Override
  public BackupProtectionService get() {
    return backupProtection(servicesProvider.get());
  }

  public static ServiceBindingsModule_BackupProtectionFactory create(
      Provider<ServiceComponent> servicesProvider) {
    return new ServiceBindingsModule_BackupProtectionFactory(servicesProvider);
  }

  // Also callable directly; checkNotNullFromProvides throws NullPointerException if the module
  // method returns null, since the binding is not marked @Nullable.
  public static BackupProtectionService backupProtection(ServiceComponent services) {
    return Preconditions.checkNotNullFromProvides(ServiceBindingsModule.backupProtection(services));
  }
}

/*
 * Gives Dagger UpgradeNoticeService through ServiceBindingsModule.notices: get() looks up the
 * ServiceComponent on every call and passes it to the static notices helper. No result is stored
 * here, so repeated get() calls return whatever the component's notices accessor returns.
 */
package com.syrodor.business.di;

import com.syrodor.business.service.UpgradeNoticeService;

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
public final class ServiceBindingsModule_NoticesFactory implements Factory<UpgradeNoticeService> {
  private final Provider<ServiceComponent> servicesProvider;

  private ServiceBindingsModule_NoticesFactory(Provider<ServiceComponent> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  @Override
  public UpgradeNoticeService get() {
    return notices(servicesProvider.get());
  }

  public static ServiceBindingsModule_NoticesFactory create(
      Provider<ServiceComponent> servicesProvider) {
    return new ServiceBindingsModule_NoticesFactory(servicesProvider);
  }

  // Throws NullPointerException through checkNotNullFromProvides if the module method returns
  // null.
  public static UpgradeNoticeService notices(ServiceComponent services) {
    return Preconditions.checkNotNullFromProvides(ServiceBindingsModule.notices(services));
  }
}

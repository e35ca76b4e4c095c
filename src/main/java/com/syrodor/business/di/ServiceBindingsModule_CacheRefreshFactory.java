/*
 * Supplies CacheRefreshService from ServiceBindingsModule.cacheRefresh: each get() resolves the
 * ServiceComponent afresh and forwards it to the static cacheRefresh helper, which invokes the
 * module method. The factory stores only the provider and keeps no service instance of its own.
 */
package com.syrodor.business.di;

import com.syrodor.business.service.CacheRefreshService;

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
public final class ServiceBindingsModule_CacheRefreshFactory implements Factory<CacheRefreshService> {
  private final Provider<ServiceComponent> servicesProvider;

  private ServiceBindingsModule_CacheRefreshFactory(Provider<ServiceComponent> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  @Override
  public CacheRefreshService get() {
    return cacheRefresh(servicesProvider.get());
  }

  public static ServiceBindingsModule_CacheRefreshFactory create(
      Provider<ServiceComponent> servicesProvider) {
    return new ServiceBindingsModule_CacheRefreshFactory(servicesProvider);
  }

  // A null result from the module method is turned into a NullPointerException by
  // checkNotNullFromProvides.
  public static CacheRefreshService cacheRefresh(ServiceComponent services) {
    return Preconditions.checkNotNullFromProvides(ServiceBindingsModule.cacheRefresh(services));
  }
}

/*
 * Exposes WebsiteKvService via ServiceBindingsModule.websiteKv: get() resolves the
 * ServiceComponent from servicesProvider on each call and passes it to the static websiteKv
 * helper. Only the provider is kept, so the component decides whether the same service object is
 * returned each time.
 */
package com.syrodor.business.di;

import com.syrodor.business.service.WebsiteKvService;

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
public final class ServiceBindingsModule_WebsiteKvFactory implements Factory<WebsiteKvService> {
  private final Provider<ServiceComponent> servicesProvider;

  private ServiceBindingsModule_WebsiteKvFactory(Provider<ServiceComponent> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  @Override
  public WebsiteKvService get() {
    return websiteKv(servicesProvider.get());
  }

  public static ServiceBindingsModule_WebsiteKvFactory create(
      Provider<ServiceComponent> servicesProvider) {
    return new ServiceBindingsModule_WebsiteKvFactory(servicesProvider);
  }

  // A null return from the module method ends in NullPointerException via
  // checkNotNullFromProvides.
  public static WebsiteKvService websiteKv(ServiceComponent services) {
    return Preconditions.checkNotNullFromProvides(ServiceBindingsModule.websiteKv(services));
  }
}

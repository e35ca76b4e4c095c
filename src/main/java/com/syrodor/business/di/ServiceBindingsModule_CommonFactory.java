/*
 * Adapts ServiceBindingsModule.common to Dagger's Factory interface: get() fetches the
 * ServiceComponent from servicesProvider each time and hands it to the static common helper.
 * Whether callers get one CommonService or several depends on the component accessor, because this
 * class holds no instance.
 */
package com.syrodor.business.di;

import com.syrodor.business.service.CommonService;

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
public final class ServiceBindingsModule_CommonFactory implements Factory<CommonService> {
  private final Provider<ServiceComponent> servicesProvider;

  private ServiceBindingsModule_CommonFactory(Provider<ServiceComponent> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  @Override
  public CommonService get() {
    return common(servicesProvider.get());
  }

  public static ServiceBindingsModule_CommonFactory create(
      Provider<ServiceComponent> servicesProvider) {
    return new ServiceBindingsModule_CommonFactory(servicesProvider);
  }

  // Rejects a null CommonService with NullPointerException, as the provides method is not
  // @Nullable.
  public static CommonService common(ServiceComponent services) {
    return Preconditions.checkNotNullFromProvides(ServiceBindingsModule.common(services));
  }
}

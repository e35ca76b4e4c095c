/*
 * Builds AdminPublicController instances for Dagger from two Providers, one for the resource
 * service and one for the BooleanSupplier. get() resolves both on each call and constructs a new
 * controller through newInstance(). create() is the only way to obtain the factory, since its
 * constructor is private.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.AdminResourceService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.BooleanSupplier;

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
    "nullness:initialization.field.uninitialized"
})
public final class AdminPublicController_Factory implements Factory<AdminPublicController> {
  private final Provider<AdminResourceService> resourceServiceProvider;

  private final Provider<BooleanSupplier> staticHtmlProvider;

  private AdminPublicController_Factory(Provider<AdminResourceService> resourceServiceProvider,
      Provider<BooleanSupplier> staticHtmlProvider) {
    this.resourceServiceProvider = resourceServiceProvider;
    this.staticHtmlProvider = staticHtmlProvider;
  }

  @Override
  public AdminPublicController get() {
    // This obtains the BooleanSupplier itself but does not evaluate it; calling getAsBoolean() is
    // left to whoever holds the supplier.
    return newInstance(resourceServiceProvider.get(), staticHtmlProvider.get());
  }

  public static AdminPublicController_Factory create(
      Provider<AdminResourceService> resourceServiceProvider,
      Provider<BooleanSupplier> staticHtmlProvider) {
    return new AdminPublicController_Factory(resourceServiceProvider, staticHtmlProvider);
  }

  public static AdminPublicController newInstance(AdminResourceService resourceService,
      BooleanSupplier staticHtml) {
    return new AdminPublicController(resourceService, staticHtml);
  }
}

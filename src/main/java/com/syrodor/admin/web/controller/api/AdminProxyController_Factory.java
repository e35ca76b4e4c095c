/*
 * Builds AdminProxyController instances for Dagger. create() keeps three Providers for the page
 * factory, proxy service and request identity. get() resolves all three on every call and passes
 * them through newInstance() to the @Inject constructor, so no controller is reused between calls.
 * Keep the parameter order identical across the fields, get(), newInstance() and the controller
 * constructor.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.AdminProxyService;
import com.syrodor.admin.web.security.AdminRequestIdentity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
    "nullness:initialization.field.uninitialized"
})
public final class AdminProxyController_Factory implements Factory<AdminProxyController> {
  private final Provider<AdminPageDataFactory> pagesProvider;

  private final Provider<AdminProxyService> proxyServiceProvider;

  private final Provider<AdminRequestIdentity> requestIdentityProvider;

  private AdminProxyController_Factory(Provider<AdminPageDataFactory> pagesProvider,
      Provider<AdminProxyService> proxyServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    this.pagesProvider = pagesProvider;
    this.proxyServiceProvider = proxyServiceProvider;
    this.requestIdentityProvider = requestIdentityProvider;
  }

  @Override
  public AdminProxyController get() {
    // Each call asks every Provider again, so if a Provider hands out new objects, each controller
    // gets its own.
    return newInstance(pagesProvider.get(), proxyServiceProvider.get(), requestIdentityProvider.get());
  }

  public static AdminProxyController_Factory create(Provider<AdminPageDataFactory> pagesProvider,
      Provider<AdminProxyService> proxyServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    return new AdminProxyController_Factory(pagesProvider, proxyServiceProvider, requestIdentityProvider);
  }

  // Works with plain objects when no Provider is at hand.
  public static AdminProxyController newInstance(AdminPageDataFactory pages,
      AdminProxyService proxyService, AdminRequestIdentity requestIdentity) {
    return new AdminProxyController(pages, proxyService, requestIdentity);
  }
}

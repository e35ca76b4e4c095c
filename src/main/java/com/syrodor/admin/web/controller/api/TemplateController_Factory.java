/*
 * Dagger factory for TemplateController. It keeps the three providers given to create() and, on
 * every get(), resolves a template service, a page factory and a request identity and builds a
 * fresh controller from them, since the binding has no scope. newInstance is the plain constructor
 * call, which other code can use when it already holds the values.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.TemplateService;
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
public final class TemplateController_Factory implements Factory<TemplateController> {
  private final Provider<TemplateService> templateServiceProvider;

  private final Provider<AdminPageDataFactory> pagesProvider;

  private final Provider<AdminRequestIdentity> requestIdentityProvider;

  // Only create() makes instances, so each factory holds exactly the providers it was created
  // with.
  private TemplateController_Factory(Provider<TemplateService> templateServiceProvider,
      Provider<AdminPageDataFactory> pagesProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    this.templateServiceProvider = templateServiceProvider;
    this.pagesProvider = pagesProvider;
    this.requestIdentityProvider = requestIdentityProvider;
  }

  @Override
  public TemplateController get() {
    // Values are pulled in constructor order on each call; none is cached in this factory.
    return newInstance(templateServiceProvider.get(), pagesProvider.get(), requestIdentityProvider.get());
  }

  public static TemplateController_Factory create(Provider<TemplateService> templateServiceProvider,
      Provider<AdminPageDataFactory> pagesProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    return new TemplateController_Factory(templateServiceProvider, pagesProvider, requestIdentityProvider);
  }

  public static TemplateController newInstance(TemplateService templateService,
      AdminPageDataFactory pages, AdminRequestIdentity requestIdentity) {
    return new TemplateController(templateService, pages, requestIdentity);
  }
}

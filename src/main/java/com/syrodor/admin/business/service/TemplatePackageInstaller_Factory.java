/*
 * Dagger-generated factory that builds TemplatePackageInstaller around a TemplateCatalog. get()
 * resolves the catalog provider on every call, so whether installers share one catalog depends on
 * that provider. The empty scope metadata records no scope.
 */
package com.syrodor.admin.business.service;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings("KotlinInternal")
public final class TemplatePackageInstaller_Factory implements Factory<TemplatePackageInstaller> {
  private final Provider<TemplateCatalog> catalogProvider;

  private TemplatePackageInstaller_Factory(Provider<TemplateCatalog> catalogProvider) {
    this.catalogProvider = catalogProvider;
  }

  @Override
  public TemplatePackageInstaller get() {
    return newInstance(catalogProvider.get());
  }

  public static TemplatePackageInstaller_Factory create(Provider<TemplateCatalog> catalogProvider) {
    return new TemplatePackageInstaller_Factory(catalogProvider);
  }

  /**
   * Takes an already resolved catalog and skips the provider.
   */
  public static TemplatePackageInstaller newInstance(TemplateCatalog catalog) {
    return new TemplatePackageInstaller(catalog);
  }
}

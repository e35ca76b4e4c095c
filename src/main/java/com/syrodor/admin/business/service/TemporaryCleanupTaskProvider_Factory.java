/*
 * Dagger factory that builds a TemporaryCleanupTaskProvider from a file service, a permission
 * service and website repositories. The empty ScopeMetadata marks the type as unscoped, and get()
 * constructs a new instance on every call. The constructor is private, so create() is the way to
 * obtain a factory, and newInstance builds the object straight from ready values.
 */
package com.syrodor.admin.business.service;

import com.syrodor.data.repository.WebSiteRepository;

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
public final class TemporaryCleanupTaskProvider_Factory implements Factory<TemporaryCleanupTaskProvider> {
  private final Provider<DbFileService> filesProvider;

  private final Provider<AccountPermissionService> permissionsProvider;

  private final Provider<WebSiteRepository> websitesProvider;

  private TemporaryCleanupTaskProvider_Factory(Provider<DbFileService> filesProvider,
      Provider<AccountPermissionService> permissionsProvider,
      Provider<WebSiteRepository> websitesProvider) {
    this.filesProvider = filesProvider;
    this.permissionsProvider = permissionsProvider;
    this.websitesProvider = websitesProvider;
  }

  @Override
  public TemporaryCleanupTaskProvider get() {
    // The first two providers are resolved here, but websitesProvider is handed over as it is, so
    // no WebSiteRepository is looked up when the task provider is built. newInstance accepts it as
    // a jakarta.inject.Provider.
    return newInstance(filesProvider.get(), permissionsProvider.get(), websitesProvider);
  }

  public static TemporaryCleanupTaskProvider_Factory create(Provider<DbFileService> filesProvider,
      Provider<AccountPermissionService> permissionsProvider,
      Provider<WebSiteRepository> websitesProvider) {
    return new TemporaryCleanupTaskProvider_Factory(filesProvider, permissionsProvider, websitesProvider);
  }

  public static TemporaryCleanupTaskProvider newInstance(DbFileService files,
      AccountPermissionService permissions, jakarta.inject.Provider<WebSiteRepository> websites) {
    return new TemporaryCleanupTaskProvider(files, permissions, websites);
  }
}

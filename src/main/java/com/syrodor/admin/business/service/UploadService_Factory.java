/*
 * Dagger factory for UploadService that holds one provider per constructor argument. get()
 * resolves the four providers in declaration order and hands the results to newInstance, which
 * calls the constructor. Resolving pluginCoreProvider yields the Supplier itself, so no plugin is
 * fetched here. The private constructor leaves create() as the way to make the factory.
 */
package com.syrodor.admin.business.service;

import com.syrodor.business.plugin.PluginCorePlugin;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.Supplier;

/**
 * The Singleton scope is only recorded in this annotation. get() does no caching and builds a new
 * UploadService on every call.
 */
@ScopeMetadata("jakarta.inject.Singleton")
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
public final class UploadService_Factory implements Factory<UploadService> {
  private final Provider<Supplier<PluginCorePlugin>> pluginCoreProvider;

  private final Provider<AccountIdentityService> identitiesProvider;

  private final Provider<AccountPermissionService> permissionsProvider;

  private final Provider<DbFileService> filesProvider;

  private UploadService_Factory(Provider<Supplier<PluginCorePlugin>> pluginCoreProvider,
      Provider<AccountIdentityService> identitiesProvider,
      Provider<AccountPermissionService> permissionsProvider,
      Provider<DbFileService> filesProvider) {
    this.pluginCoreProvider = pluginCoreProvider;
    this.identitiesProvider = identitiesProvider;
    this.permissionsProvider = permissionsProvider;
    this.filesProvider = filesProvider;
  }

  @Override
  public UploadService get() {
    return newInstance(pluginCoreProvider.get(), identitiesProvider.get(), permissionsProvider.get(), filesProvider.get());
  }

  public static UploadService_Factory create(
      Provider<Supplier<PluginCorePlugin>> pluginCoreProvider,
      Provider<AccountIdentityService> identitiesProvider,
      Provider<AccountPermissionService> permissionsProvider,
      Provider<DbFileService> filesProvider) {
    return new UploadService_Factory(pluginCoreProvider, identitiesProvider, permissionsProvider, filesProvider);
  }

  // Builds the service from ready values without touching any provider. get() goes through here,
  // so both paths share one constructor call.
  public static UploadService newInstance(Supplier<PluginCorePlugin> pluginCore,
      AccountIdentityService identities, AccountPermissionService permissions,
      DbFileService files) {
    return new UploadService(pluginCore, identities, permissions, files);
  }
}

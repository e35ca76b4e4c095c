/*
 * Dagger factory for AdminUserRepository. create wraps a provider of DataSourceWrapper, and each
 * get pulls one data source from it and passes it to newInstance, which calls the injected
 * constructor.
 */
package com.syrodor.admin.data.repository;

import com.hibegin.common.dao.DataSourceWrapper;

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
public final class AdminUserRepository_Factory implements Factory<AdminUserRepository> {
  private final Provider<DataSourceWrapper> dataSourceProvider;

  private AdminUserRepository_Factory(Provider<DataSourceWrapper> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public AdminUserRepository get() {
    // A new repository comes back from every call, since nothing is cached here. With no scope in
    // the metadata, a shared instance must be kept by the caller.
    return newInstance(dataSourceProvider.get());
  }

  public static AdminUserRepository_Factory create(Provider<DataSourceWrapper> dataSourceProvider) {
    return new AdminUserRepository_Factory(dataSourceProvider);
  }

  public static AdminUserRepository newInstance(DataSourceWrapper dataSource) {
    return new AdminUserRepository(dataSource);
  }
}

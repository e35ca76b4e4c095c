/*
 * Factory for SecurityStore. create wraps a provider of the data source, and get asks that
 * provider each time and passes the result to newInstance, which calls the constructor. The
 * factory keeps no instance itself, so the Singleton scope in ScopeMetadata is upheld by whatever
 * holds the factory.
 */
package com.syrodor.admin.business.security;

import com.hibegin.common.dao.DataSourceWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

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
public final class SecurityStore_Factory implements Factory<SecurityStore> {
  private final Provider<DataSourceWrapper> dataSourceProvider;

  private SecurityStore_Factory(Provider<DataSourceWrapper> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public SecurityStore get() {
    // Each call builds a new SecurityStore.
    return newInstance(dataSourceProvider.get());
  }

  public static SecurityStore_Factory create(Provider<DataSourceWrapper> dataSourceProvider) {
    return new SecurityStore_Factory(dataSourceProvider);
  }

  public static SecurityStore newInstance(DataSourceWrapper dataSource) {
    return new SecurityStore(dataSource);
  }
}

/*
 * Supplies UserRepository objects to the Dagger graph: create stores a provider of the
 * DataSourceWrapper, and get resolves it and passes the wrapper to newInstance, which calls the
 * repository's constructor.
 */
package com.syrodor.data.repository;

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
public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<DataSourceWrapper> dataSourceProvider;

  private UserRepository_Factory(Provider<DataSourceWrapper> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public UserRepository get() {
    // Each call yields a new UserRepository; the provider is asked again every time, so nothing is
    // cached in this factory.
    return newInstance(dataSourceProvider.get());
  }

  public static UserRepository_Factory create(Provider<DataSourceWrapper> dataSourceProvider) {
    return new UserRepository_Factory(dataSourceProvider);
  }

  public static UserRepository newInstance(DataSourceWrapper dataSource) {
    return new UserRepository(dataSource);
  }
}

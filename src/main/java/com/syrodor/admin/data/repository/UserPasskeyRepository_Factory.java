/*
 * Dagger factory for UserPasskeyRepository. create stores a provider of DataSourceWrapper, and get
 * draws a data source from it and hands it to newInstance, which runs the injected constructor.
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
public final class UserPasskeyRepository_Factory implements Factory<UserPasskeyRepository> {
  private final Provider<DataSourceWrapper> dataSourceProvider;

  private UserPasskeyRepository_Factory(Provider<DataSourceWrapper> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public UserPasskeyRepository get() {
    // A new repository is made on each call and none is kept. With an empty scope in the metadata,
    // holding one shared instance is left to the caller.
    return newInstance(dataSourceProvider.get());
  }

  public static UserPasskeyRepository_Factory create(
      Provider<DataSourceWrapper> dataSourceProvider) {
    return new UserPasskeyRepository_Factory(dataSourceProvider);
  }

  public static UserPasskeyRepository newInstance(DataSourceWrapper dataSource) {
    return new UserPasskeyRepository(dataSource);
  }
}

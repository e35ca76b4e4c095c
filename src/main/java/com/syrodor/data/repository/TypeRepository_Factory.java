/*
 * Supplies TypeRepository objects for the Dagger graph. The factory keeps only the data source
 * provider given to create; each get resolves it and passes the wrapper to newInstance, which
 * calls the constructor.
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
public final class TypeRepository_Factory implements Factory<TypeRepository> {
  private final Provider<DataSourceWrapper> dataSourceProvider;

  private TypeRepository_Factory(Provider<DataSourceWrapper> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public TypeRepository get() {
    return newInstance(dataSourceProvider.get());
  }

  public static TypeRepository_Factory create(Provider<DataSourceWrapper> dataSourceProvider) {
    return new TypeRepository_Factory(dataSourceProvider);
  }

  // Static, so code that already has a DataSourceWrapper can build the repository without a
  // factory instance or a provider.
  public static TypeRepository newInstance(DataSourceWrapper dataSource) {
    return new TypeRepository(dataSource);
  }
}

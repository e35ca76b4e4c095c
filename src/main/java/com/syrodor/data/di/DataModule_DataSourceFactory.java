/*
 * Wraps DataModule.dataSource() as a provider inside the data component. It stores the provider of
 * the bound supplier, and each get() fetches that supplier and calls it anew. Because the supplier
 * is read lazily, the data source it hands out can change between calls. A null result is refused.
 */
package com.syrodor.data.di;

import com.hibegin.common.dao.DataSourceWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.Supplier;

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
public final class DataModule_DataSourceFactory implements Factory<DataSourceWrapper> {
  private final Provider<Supplier<DataSourceWrapper>> dataSourceProvider;

  private DataModule_DataSourceFactory(Provider<Supplier<DataSourceWrapper>> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public DataSourceWrapper get() {
    return dataSource(dataSourceProvider.get());
  }

  public static DataModule_DataSourceFactory create(
      Provider<Supplier<DataSourceWrapper>> dataSourceProvider) {
    return new DataModule_DataSourceFactory(dataSourceProvider);
  }

  // Used directly by DaggerDataComponent.dataSource(); throws NullPointerException if the supplier
  // gave null.
  public static DataSourceWrapper dataSource(Supplier<DataSourceWrapper> dataSource) {
    return Preconditions.checkNotNullFromProvides(DataModule.dataSource(dataSource));
  }
}

/*
 * Supplies a DAO to other components by chaining a data-source provider into
 * DataBindingsModule.dao(). The data source is fetched on each get(), and since dao() constructs a
 * new object, every call yields a distinct DAO. Nothing is cached in this factory.
 */
package com.syrodor.data.di;

import com.hibegin.common.dao.DAO;
import com.hibegin.common.dao.DataSourceWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
public final class DataBindingsModule_DaoFactory implements Factory<DAO> {
  private final Provider<DataSourceWrapper> dataSourceProvider;

  private DataBindingsModule_DaoFactory(Provider<DataSourceWrapper> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public DAO get() {
    return dao(dataSourceProvider.get());
  }

  public static DataBindingsModule_DaoFactory create(
      Provider<DataSourceWrapper> dataSourceProvider) {
    return new DataBindingsModule_DaoFactory(dataSourceProvider);
  }

  // Fails with NullPointerException if the module method returns null, instead of handing null to
  // the consumer.
  public static DAO dao(DataSourceWrapper dataSource) {
    return Preconditions.checkNotNullFromProvides(DataBindingsModule.dao(dataSource));
  }
}

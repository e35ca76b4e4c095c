/*
 * Exposes the data component's data source as a binding for other components. Each get() resolves
 * the DataComponent through its provider and forwards to its dataSource() accessor. That accessor
 * calls the bound supplier every time, so this factory may return a different wrapper on later
 * calls.
 */
package com.syrodor.data.di;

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
public final class DataBindingsModule_DataSourceFactory implements Factory<DataSourceWrapper> {
  private final Provider<DataComponent> dataProvider;

  private DataBindingsModule_DataSourceFactory(Provider<DataComponent> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public DataSourceWrapper get() {
    return dataSource(dataProvider.get());
  }

  public static DataBindingsModule_DataSourceFactory create(Provider<DataComponent> dataProvider) {
    return new DataBindingsModule_DataSourceFactory(dataProvider);
  }

  // A null returned from the module method is rejected here with NullPointerException.
  public static DataSourceWrapper dataSource(DataComponent data) {
    return Preconditions.checkNotNullFromProvides(DataBindingsModule.dataSource(data));
  }
}

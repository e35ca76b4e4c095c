/*
 * Supplies LogRepository instances for injection. The data-source provider is stored by create().
 * Every get() obtains a data source and passes it to a new LogRepository, so each result owns a
 * fresh DAO and field map. No scope is recorded, so each injection receives a new repository.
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
public final class LogRepository_Factory implements Factory<LogRepository> {
  private final Provider<DataSourceWrapper> dataSourceProvider;

  private LogRepository_Factory(Provider<DataSourceWrapper> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public LogRepository get() {
    return newInstance(dataSourceProvider.get());
  }

  public static LogRepository_Factory create(Provider<DataSourceWrapper> dataSourceProvider) {
    return new LogRepository_Factory(dataSourceProvider);
  }

  // Builds the repository from a data source the caller already holds, without any provider.
  public static LogRepository newInstance(DataSourceWrapper dataSource) {
    return new LogRepository(dataSource);
  }
}

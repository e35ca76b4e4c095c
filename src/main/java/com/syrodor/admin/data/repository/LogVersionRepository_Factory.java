/*
 * Dagger factory for LogVersionRepository. create holds a provider of DataSourceWrapper, and get
 * asks it for a data source and gives that to newInstance, which runs the injected constructor.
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
public final class LogVersionRepository_Factory implements Factory<LogVersionRepository> {
  private final Provider<DataSourceWrapper> sourceProvider;

  private LogVersionRepository_Factory(Provider<DataSourceWrapper> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public LogVersionRepository get() {
    // Every call builds a new repository and stores none. Since the metadata declares no scope,
    // reuse of one instance depends on the caller.
    return newInstance(sourceProvider.get());
  }

  public static LogVersionRepository_Factory create(Provider<DataSourceWrapper> sourceProvider) {
    return new LogVersionRepository_Factory(sourceProvider);
  }

  public static LogVersionRepository newInstance(DataSourceWrapper source) {
    return new LogVersionRepository(source);
  }
}

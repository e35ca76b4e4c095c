/*
 * Builds LogVersion objects for Dagger injection by taking a DataSourceWrapper from a provider
 * each time an instance is requested.
 */
package com.syrodor.model;

import com.hibegin.common.dao.DataSourceWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LogVersion_Factory implements Factory<LogVersion> {
  /**
   * Keeps the provider instead of a resolved wrapper, so each get call asks it again.
   */
  private final Provider<DataSourceWrapper> databaseProvider;

  private LogVersion_Factory(Provider<DataSourceWrapper> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LogVersion get() {
    // Each call creates a new LogVersion, and no instance is cached here.
    return newInstance(databaseProvider.get());
  }

  public static LogVersion_Factory create(Provider<DataSourceWrapper> databaseProvider) {
    return new LogVersion_Factory(databaseProvider);
  }

  /**
   * Lets a caller that already holds a wrapper build a LogVersion without going through the
   * provider.
   */
  public static LogVersion newInstance(DataSourceWrapper database) {
    return new LogVersion(database);
  }
}

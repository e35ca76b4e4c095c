/*
 * Supplies Tag objects for Dagger injection: create stores a DataSourceWrapper provider, and each
 * get() resolves it and constructs a new Tag from the data source.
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
public final class Tag_Factory implements Factory<Tag> {
  private final Provider<DataSourceWrapper> dataSourceProvider;

  private Tag_Factory(Provider<DataSourceWrapper> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public Tag get() {
    // Each call asks the provider again and returns a new Tag; nothing is cached.
    return newInstance(dataSourceProvider.get());
  }

  public static Tag_Factory create(Provider<DataSourceWrapper> dataSourceProvider) {
    return new Tag_Factory(dataSourceProvider);
  }

  public static Tag newInstance(DataSourceWrapper dataSource) {
    return new Tag(dataSource);
  }
}

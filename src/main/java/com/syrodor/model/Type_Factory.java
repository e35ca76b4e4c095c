/*
 * Supplies Type objects for Dagger injection: create stores a DataSourceWrapper provider, and each
 * get() resolves it and constructs a new Type with that data source.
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
public final class Type_Factory implements Factory<Type> {
  private final Provider<DataSourceWrapper> dataSourceProvider;

  private Type_Factory(Provider<DataSourceWrapper> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public Type get() {
    // A new Type is made on every call, using whatever data source the provider gives at that
    // moment.
    return newInstance(dataSourceProvider.get());
  }

  public static Type_Factory create(Provider<DataSourceWrapper> dataSourceProvider) {
    return new Type_Factory(dataSourceProvider);
  }

  public static Type newInstance(DataSourceWrapper dataSource) {
    return new Type(dataSource);
  }
}

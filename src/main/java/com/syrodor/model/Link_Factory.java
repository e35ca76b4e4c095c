/*
 * Supplies Link objects for Dagger injection: create keeps a DataSourceWrapper provider, and each
 * get() resolves it and passes the data source to a new Link.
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
public final class Link_Factory implements Factory<Link> {
  private final Provider<DataSourceWrapper> dataSourceProvider;

  private Link_Factory(Provider<DataSourceWrapper> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public Link get() {
    // A fresh Link is built on every call, holding whatever data source the provider returns then.
    return newInstance(dataSourceProvider.get());
  }

  public static Link_Factory create(Provider<DataSourceWrapper> dataSourceProvider) {
    return new Link_Factory(dataSourceProvider);
  }

  public static Link newInstance(DataSourceWrapper dataSource) {
    return new Link(dataSource);
  }
}

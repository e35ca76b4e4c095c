/*
 * Supplies WebSiteRepository objects to the Dagger graph. create keeps a DataSourceWrapper
 * provider; each get asks it for a wrapper and passes that to newInstance, the one place that
 * calls the repository's constructor.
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
public final class WebSiteRepository_Factory implements Factory<WebSiteRepository> {
  private final Provider<DataSourceWrapper> dataSourceProvider;

  private WebSiteRepository_Factory(Provider<DataSourceWrapper> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public WebSiteRepository get() {
    // No repository is kept: every get builds a new one from whatever wrapper the provider returns
    // at that moment.
    return newInstance(dataSourceProvider.get());
  }

  public static WebSiteRepository_Factory create(Provider<DataSourceWrapper> dataSourceProvider) {
    return new WebSiteRepository_Factory(dataSourceProvider);
  }

  public static WebSiteRepository newInstance(DataSourceWrapper dataSource) {
    return new WebSiteRepository(dataSource);
  }
}

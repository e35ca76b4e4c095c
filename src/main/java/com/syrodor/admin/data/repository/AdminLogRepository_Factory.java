/*
 * Dagger factory for AdminLogRepository. create keeps a provider of DataSourceWrapper, and get
 * takes a data source from it and passes it to newInstance, which calls the injected constructor.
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
public final class AdminLogRepository_Factory implements Factory<AdminLogRepository> {
  private final Provider<DataSourceWrapper> sourceProvider;

  private AdminLogRepository_Factory(Provider<DataSourceWrapper> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public AdminLogRepository get() {
    // Returns a new repository on each call and caches nothing. The empty scope metadata leaves
    // any reuse of one instance to the caller.
    return newInstance(sourceProvider.get());
  }

  public static AdminLogRepository_Factory create(Provider<DataSourceWrapper> sourceProvider) {
    return new AdminLogRepository_Factory(sourceProvider);
  }

  public static AdminLogRepository newInstance(DataSourceWrapper source) {
    return new AdminLogRepository(source);
  }
}

/*
 * Dagger factory for AdminLinkRepository. create keeps a provider of DataSourceWrapper, and get
 * draws a data source from it and passes it to newInstance, which calls the injected constructor.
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
public final class AdminLinkRepository_Factory implements Factory<AdminLinkRepository> {
  private final Provider<DataSourceWrapper> sourceProvider;

  private AdminLinkRepository_Factory(Provider<DataSourceWrapper> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public AdminLinkRepository get() {
    // Builds a new repository on each call and stores none. The metadata declares no scope, so
    // reuse of one instance depends on the caller.
    return newInstance(sourceProvider.get());
  }

  public static AdminLinkRepository_Factory create(Provider<DataSourceWrapper> sourceProvider) {
    return new AdminLinkRepository_Factory(sourceProvider);
  }

  public static AdminLinkRepository newInstance(DataSourceWrapper source) {
    return new AdminLinkRepository(source);
  }
}

/*
 * Dagger factory for AdminLogNavRepository. create holds a provider of DataSourceWrapper, and each
 * get asks it for a data source and gives that to newInstance, which runs the injected
 * constructor.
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
public final class AdminLogNavRepository_Factory implements Factory<AdminLogNavRepository> {
  private final Provider<DataSourceWrapper> sourceProvider;

  private AdminLogNavRepository_Factory(Provider<DataSourceWrapper> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public AdminLogNavRepository get() {
    // No instance is kept, so every call returns a new repository. With no scope in the metadata,
    // any sharing has to come from the caller.
    return newInstance(sourceProvider.get());
  }

  public static AdminLogNavRepository_Factory create(Provider<DataSourceWrapper> sourceProvider) {
    return new AdminLogNavRepository_Factory(sourceProvider);
  }

  public static AdminLogNavRepository newInstance(DataSourceWrapper source) {
    return new AdminLogNavRepository(source);
  }
}

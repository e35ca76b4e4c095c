/*
 * Supplies TagRepository objects to the Dagger graph: create keeps a provider of the
 * DataSourceWrapper, and get asks that provider for a wrapper and hands it to newInstance, which
 * runs the repository's constructor.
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
public final class TagRepository_Factory implements Factory<TagRepository> {
  private final Provider<DataSourceWrapper> dataSourceProvider;

  private TagRepository_Factory(Provider<DataSourceWrapper> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public TagRepository get() {
    // Builds a new repository on every call and asks the provider each time, so whether
    // repositories share one data source depends only on how that provider is bound.
    return newInstance(dataSourceProvider.get());
  }

  public static TagRepository_Factory create(Provider<DataSourceWrapper> dataSourceProvider) {
    return new TagRepository_Factory(dataSourceProvider);
  }

  public static TagRepository newInstance(DataSourceWrapper dataSource) {
    return new TagRepository(dataSource);
  }
}

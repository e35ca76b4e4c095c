/*
 * Builds CommentRepository for the injector from a data-source provider. create() only keeps the
 * provider. Each get() fetches a data source and constructs a new repository, so every repository
 * reflects over the entity and owns its own DAO. No scope is recorded, so nothing here reuses an
 * instance.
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
public final class CommentRepository_Factory implements Factory<CommentRepository> {
  private final Provider<DataSourceWrapper> dataSourceProvider;

  private CommentRepository_Factory(Provider<DataSourceWrapper> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public CommentRepository get() {
    return newInstance(dataSourceProvider.get());
  }

  public static CommentRepository_Factory create(Provider<DataSourceWrapper> dataSourceProvider) {
    return new CommentRepository_Factory(dataSourceProvider);
  }

  // Same construction as get(), for callers that already hold a data source.
  public static CommentRepository newInstance(DataSourceWrapper dataSource) {
    return new CommentRepository(dataSource);
  }
}

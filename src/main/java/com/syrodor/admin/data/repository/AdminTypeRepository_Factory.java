/*
 * Dagger factory for AdminTypeRepository. create stores a provider of DataSourceWrapper, and get
 * draws a data source from it and hands it to newInstance, which runs the injected constructor.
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
public final class AdminTypeRepository_Factory implements Factory<AdminTypeRepository> {
  private final Provider<DataSourceWrapper> sourceProvider;

  private AdminTypeRepository_Factory(Provider<DataSourceWrapper> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public AdminTypeRepository get() {
    // Each call makes a new repository and keeps none. The metadata names no scope, so sharing one
    // instance is the caller's concern.
    return newInstance(sourceProvider.get());
  }

  public static AdminTypeRepository_Factory create(Provider<DataSourceWrapper> sourceProvider) {
    return new AdminTypeRepository_Factory(sourceProvider);
  }

  public static AdminTypeRepository newInstance(DataSourceWrapper source) {
    return new AdminTypeRepository(source);
  }
}

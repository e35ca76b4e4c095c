/*
 * Dagger factory for AdminCommentRepository. create stores a provider of DataSourceWrapper, and
 * each get takes a data source from it and hands it to newInstance, which runs the injected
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
public final class AdminCommentRepository_Factory implements Factory<AdminCommentRepository> {
  private final Provider<DataSourceWrapper> sourceProvider;

  private AdminCommentRepository_Factory(Provider<DataSourceWrapper> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public AdminCommentRepository get() {
    // A fresh repository is made on every call, since the scope metadata names no scope and
    // nothing is cached here. Any single shared instance must be held by the caller.
    return newInstance(sourceProvider.get());
  }

  public static AdminCommentRepository_Factory create(Provider<DataSourceWrapper> sourceProvider) {
    return new AdminCommentRepository_Factory(sourceProvider);
  }

  public static AdminCommentRepository newInstance(DataSourceWrapper source) {
    return new AdminCommentRepository(source);
  }
}

/*
 * Dagger factory for UserPasskeyChallengeRepository. create keeps a provider of DataSourceWrapper,
 * and each get takes a data source from it and passes it to newInstance, which calls the
 * repository's injected constructor.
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
public final class UserPasskeyChallengeRepository_Factory implements Factory<UserPasskeyChallengeRepository> {
  private final Provider<DataSourceWrapper> dataSourceProvider;

  private UserPasskeyChallengeRepository_Factory(Provider<DataSourceWrapper> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public UserPasskeyChallengeRepository get() {
    // Each call returns a new repository built on the provider's current data source, and nothing
    // is cached. The metadata names no scope, so any sharing is up to the caller.
    return newInstance(dataSourceProvider.get());
  }

  public static UserPasskeyChallengeRepository_Factory create(
      Provider<DataSourceWrapper> dataSourceProvider) {
    return new UserPasskeyChallengeRepository_Factory(dataSourceProvider);
  }

  public static UserPasskeyChallengeRepository newInstance(DataSourceWrapper dataSource) {
    return new UserPasskeyChallengeRepository(dataSource);
  }
}

/*
 * Builds UserPasskeyChallenge objects for Dagger injection, each around a DataSourceWrapper.
 * create stores a provider, and each get fetches a database from it and passes it to newInstance,
 * which constructs a fresh object.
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
public final class UserPasskeyChallenge_Factory implements Factory<UserPasskeyChallenge> {
  private final Provider<DataSourceWrapper> databaseProvider;

  private UserPasskeyChallenge_Factory(Provider<DataSourceWrapper> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UserPasskeyChallenge get() {
    // The provider is queried on every call rather than once at construction, so each result uses
    // whatever database it returns at that moment.
    return newInstance(databaseProvider.get());
  }

  public static UserPasskeyChallenge_Factory create(Provider<DataSourceWrapper> databaseProvider) {
    return new UserPasskeyChallenge_Factory(databaseProvider);
  }

  public static UserPasskeyChallenge newInstance(DataSourceWrapper database) {
    return new UserPasskeyChallenge(database);
  }
}

/*
 * Supplies UserPasskey objects to Dagger, each built on a DataSourceWrapper. The factory keeps the
 * database provider given to create, and get resolves it and constructs a new UserPasskey through
 * newInstance.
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
public final class UserPasskey_Factory implements Factory<UserPasskey> {
  private final Provider<DataSourceWrapper> databaseProvider;

  private UserPasskey_Factory(Provider<DataSourceWrapper> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UserPasskey get() {
    return newInstance(databaseProvider.get());
  }

  public static UserPasskey_Factory create(Provider<DataSourceWrapper> databaseProvider) {
    return new UserPasskey_Factory(databaseProvider);
  }

  /**
   * Callable directly with a database already in hand, bypassing the provider; each call builds a
   * distinct UserPasskey.
   */
  public static UserPasskey newInstance(DataSourceWrapper database) {
    return new UserPasskey(database);
  }
}

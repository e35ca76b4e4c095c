/*
 * Dagger factory for AccountIdentityRepository. create wraps a provider of DataSourceWrapper. get
 * pulls one data source from that provider and passes it to newInstance, which calls the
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
public final class AccountIdentityRepository_Factory implements Factory<AccountIdentityRepository> {
  private final Provider<DataSourceWrapper> dataSourceProvider;

  private AccountIdentityRepository_Factory(Provider<DataSourceWrapper> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public AccountIdentityRepository get() {
    // Each call yields a new repository built on whatever the provider returns at that moment. The
    // factory keeps no instance, so sharing one is up to whoever calls it.
    return newInstance(dataSourceProvider.get());
  }

  public static AccountIdentityRepository_Factory create(
      Provider<DataSourceWrapper> dataSourceProvider) {
    return new AccountIdentityRepository_Factory(dataSourceProvider);
  }

  public static AccountIdentityRepository newInstance(DataSourceWrapper dataSource) {
    return new AccountIdentityRepository(dataSource);
  }
}

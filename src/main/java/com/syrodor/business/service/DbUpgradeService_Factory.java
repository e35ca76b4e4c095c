/*
 * Builds DbUpgradeService when the caller supplies sqlVersion at build time. It holds providers
 * for the data source, the DAO and the lock factory, and get(sqlVersion) draws one of each and
 * passes them, together with the version, to the constructor through newInstance. It implements no
 * Factory interface, because get takes the version as an argument; DbUpgradeService_Factory_Impl
 * exposes it as DbUpgradeService.Factory.
 */
package com.syrodor.business.service;

import com.hibegin.common.dao.DAO;
import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.data.service.DistributedLock;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope is recorded, so nothing is reused between calls.
 */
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
public final class DbUpgradeService_Factory {
  private final Provider<DataSourceWrapper> dataSourceProvider;

  private final Provider<DAO> daoProvider;

  private final Provider<DistributedLock.Factory> locksProvider;

  private DbUpgradeService_Factory(Provider<DataSourceWrapper> dataSourceProvider,
      Provider<DAO> daoProvider, Provider<DistributedLock.Factory> locksProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.daoProvider = daoProvider;
    this.locksProvider = locksProvider;
  }

  // Each call draws fresh values from all three providers and builds a new service; for example,
  // get(3) yields a service that migrates from version 3.
  public DbUpgradeService get(long sqlVersion) {
    return newInstance(dataSourceProvider.get(), daoProvider.get(), locksProvider.get(), sqlVersion);
  }

  public static DbUpgradeService_Factory create(Provider<DataSourceWrapper> dataSourceProvider,
      Provider<DAO> daoProvider, Provider<DistributedLock.Factory> locksProvider) {
    return new DbUpgradeService_Factory(dataSourceProvider, daoProvider, locksProvider);
  }

  // Static entry for callers that already hold all three dependencies and the version.
  public static DbUpgradeService newInstance(DataSourceWrapper dataSource, DAO dao,
      DistributedLock.Factory locks, long sqlVersion) {
    return new DbUpgradeService(dataSource, dao, locks, sqlVersion);
  }
}

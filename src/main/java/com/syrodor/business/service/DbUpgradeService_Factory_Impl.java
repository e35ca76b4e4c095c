/*
 * Adapts DbUpgradeService_Factory to the DbUpgradeService.Factory interface: create(sqlVersion)
 * forwards to the delegate's get. The static methods wrap one adapter in an InstanceFactory, so
 * every request for that provider yields the same adapter.
 */
package com.syrodor.business.service;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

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
public final class DbUpgradeService_Factory_Impl implements DbUpgradeService.Factory {
  private final DbUpgradeService_Factory delegateFactory;

  DbUpgradeService_Factory_Impl(DbUpgradeService_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DbUpgradeService create(long sqlVersion) {
    return delegateFactory.get(sqlVersion);
  }

  public static Provider<DbUpgradeService.Factory> create(
      DbUpgradeService_Factory delegateFactory) {
    return InstanceFactory.create(new DbUpgradeService_Factory_Impl(delegateFactory));
  }

  // Same as create, but typed with Dagger's own Provider instead of javax.inject.Provider.
  public static dagger.internal.Provider<DbUpgradeService.Factory> createFactoryProvider(
      DbUpgradeService_Factory delegateFactory) {
    return InstanceFactory.create(new DbUpgradeService_Factory_Impl(delegateFactory));
  }
}

/*
 * Implements DistributedLock.Factory by forwarding create(name) to a DistributedLock_Factory, so
 * code that injects the interface gets a new lock per call. Both static methods wrap one new
 * instance in an InstanceFactory, typed once as a javax.inject provider and once as Dagger's own
 * provider type.
 */
package com.syrodor.data.service;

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
public final class DistributedLock_Factory_Impl implements DistributedLock.Factory {
  private final DistributedLock_Factory delegateFactory;

  DistributedLock_Factory_Impl(DistributedLock_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DistributedLock create(String name) {
    return delegateFactory.get(name);
  }

  public static Provider<DistributedLock.Factory> create(DistributedLock_Factory delegateFactory) {
    return InstanceFactory.create(new DistributedLock_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<DistributedLock.Factory> createFactoryProvider(
      DistributedLock_Factory delegateFactory) {
    return InstanceFactory.create(new DistributedLock_Factory_Impl(delegateFactory));
  }
}

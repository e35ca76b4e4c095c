/*
 * Dagger factory for DashboardLayoutPolicy, which takes no dependencies. create always returns the
 * same factory, and get builds a new policy on each call.
 */
package com.syrodor.admin.business.service;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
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
    "cast"
})
public final class DashboardLayoutPolicy_Factory implements Factory<DashboardLayoutPolicy> {
  @Override
  public DashboardLayoutPolicy get() {
    return newInstance();
  }

  public static DashboardLayoutPolicy_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DashboardLayoutPolicy newInstance() {
    return new DashboardLayoutPolicy();
  }

  // INSTANCE is created on first access through JVM class initialization, which also keeps it to a
  // single instance across threads.
  private static final class InstanceHolder {
    static final DashboardLayoutPolicy_Factory INSTANCE = new DashboardLayoutPolicy_Factory();
  }
}

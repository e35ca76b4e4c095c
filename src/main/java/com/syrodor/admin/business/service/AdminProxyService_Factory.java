/*
 * Dagger factory for AdminProxyService, which takes no dependencies. One shared factory instance
 * serves every caller, and each get call makes a new service.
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
public final class AdminProxyService_Factory implements Factory<AdminProxyService> {
  @Override
  public AdminProxyService get() {
    return newInstance();
  }

  public static AdminProxyService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdminProxyService newInstance() {
    return new AdminProxyService();
  }

  // The holder class postpones building the shared factory until create first reads INSTANCE,
  // relying on the JVM's lazy class initialization.
  private static final class InstanceHolder {
    static final AdminProxyService_Factory INSTANCE = new AdminProxyService_Factory();
  }
}

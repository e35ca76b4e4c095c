/*
 * Supplies WebsiteCacheService instances, which need no arguments, so one shared factory object
 * serves every caller. get() and newInstance() both construct a fresh service each time; keeping a
 * single service is left to the DoubleCheck wrapper in DaggerDataComponent.
 */
package com.syrodor.data.cache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("jakarta.inject.Singleton")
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
public final class WebsiteCacheService_Factory implements Factory<WebsiteCacheService> {
  @Override
  public WebsiteCacheService get() {
    return newInstance();
  }

  public static WebsiteCacheService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WebsiteCacheService newInstance() {
    return new WebsiteCacheService();
  }

  // The holder class is initialised on the first create() call, so the single factory object is
  // made lazily and only once under JVM class-loading rules.
  private static final class InstanceHolder {
    static final WebsiteCacheService_Factory INSTANCE = new WebsiteCacheService_Factory();
  }
}

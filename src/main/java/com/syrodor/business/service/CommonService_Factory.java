/*
 * Builds CommonService for Dagger: create wraps a provider of the site-settings supplier, and each
 * get draws a supplier from that provider and hands it to newInstance, which calls the
 * constructor. The factory keeps no instance of its own, so every get builds a new service;
 * ScopeMetadata only records the singleton scope for the component that uses this factory.
 */
package com.syrodor.business.service;

import com.syrodor.common.vo.PublicWebSiteInfo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.Supplier;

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
public final class CommonService_Factory implements Factory<CommonService> {
  private final Provider<Supplier<PublicWebSiteInfo>> siteProvider;

  private CommonService_Factory(Provider<Supplier<PublicWebSiteInfo>> siteProvider) {
    this.siteProvider = siteProvider;
  }

  @Override
  public CommonService get() {
    return newInstance(siteProvider.get());
  }

  public static CommonService_Factory create(Provider<Supplier<PublicWebSiteInfo>> siteProvider) {
    return new CommonService_Factory(siteProvider);
  }

  // Lets a caller that already holds the supplier build the service without a provider.
  public static CommonService newInstance(Supplier<PublicWebSiteInfo> site) {
    return new CommonService(site);
  }
}

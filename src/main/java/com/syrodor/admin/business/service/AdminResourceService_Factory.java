/*
 * Dagger factory that builds AdminResourceService from five dependencies. get resolves four of
 * them to instances, but passes the passkey repository Provider itself, so the service receives a
 * handle it can query later rather than a repository. Three of the resolved values are Suppliers,
 * which in turn hold back the capabilities, the site info and the static resource host until the
 * service calls them.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.business.rest.response.AdminResourceInfoResponse;
import com.syrodor.admin.data.repository.UserPasskeyRepository;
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
    "cast"
})
public final class AdminResourceService_Factory implements Factory<AdminResourceService> {
  // Providers of Suppliers: get yields the Supplier, and calling the Supplier is left to the
  // service.
  private final Provider<Supplier<AdminResourceInfoResponse.Capabilities>> capabilitiesProvider;

  private final Provider<FeatureLabService> featuresProvider;

  private final Provider<Supplier<PublicWebSiteInfo>> siteProvider;

  private final Provider<Supplier<String>> staticResourceHostProvider;

  // This Provider is never resolved in this class; it is passed on as it is.
  private final Provider<UserPasskeyRepository> passkeysProvider;

  private AdminResourceService_Factory(
      Provider<Supplier<AdminResourceInfoResponse.Capabilities>> capabilitiesProvider,
      Provider<FeatureLabService> featuresProvider,
      Provider<Supplier<PublicWebSiteInfo>> siteProvider,
      Provider<Supplier<String>> staticResourceHostProvider,
      Provider<UserPasskeyRepository> passkeysProvider) {
    this.capabilitiesProvider = capabilitiesProvider;
    this.featuresProvider = featuresProvider;
    this.siteProvider = siteProvider;
    this.staticResourceHostProvider = staticResourceHostProvider;
    this.passkeysProvider = passkeysProvider;
  }

  @Override
  public AdminResourceService get() {
    // passkeysProvider goes in unresolved and is accepted where newInstance expects a
    // jakarta.inject.Provider, so the repository is obtained only when the service calls get on
    // it.
    return newInstance(capabilitiesProvider.get(), featuresProvider.get(), siteProvider.get(), staticResourceHostProvider.get(), passkeysProvider);
  }

  public static AdminResourceService_Factory create(
      Provider<Supplier<AdminResourceInfoResponse.Capabilities>> capabilitiesProvider,
      Provider<FeatureLabService> featuresProvider,
      Provider<Supplier<PublicWebSiteInfo>> siteProvider,
      Provider<Supplier<String>> staticResourceHostProvider,
      Provider<UserPasskeyRepository> passkeysProvider) {
    return new AdminResourceService_Factory(capabilitiesProvider, featuresProvider, siteProvider, staticResourceHostProvider, passkeysProvider);
  }

  // Because it takes a jakarta.inject.Provider for passkeys, any caller can supply its own
  // provider and decide when the repository is created.
  public static AdminResourceService newInstance(
      Supplier<AdminResourceInfoResponse.Capabilities> capabilities, FeatureLabService features,
      Supplier<PublicWebSiteInfo> site, Supplier<String> staticResourceHost,
      jakarta.inject.Provider<UserPasskeyRepository> passkeys) {
    return new AdminResourceService(capabilities, features, site, staticResourceHost, passkeys);
  }
}

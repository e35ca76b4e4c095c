/*
 * Dagger factory for AdminPageDataFactory. It holds three providers: one for the site-info
 * supplier, one for the named build-id supplier and one for MessageCenterStateService. get pulls
 * one value from each provider in constructor order and passes them to newInstance. Because the
 * first two providers yield suppliers, the site info and build id themselves are still read later,
 * each time response is called.
 */
package com.syrodor.admin.business.service;

import com.syrodor.common.vo.PublicWebSiteInfo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.Supplier;

@ScopeMetadata("jakarta.inject.Singleton")
@QualifierMetadata("jakarta.inject.Named")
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
public final class AdminPageDataFactory_Factory implements Factory<AdminPageDataFactory> {
  private final Provider<Supplier<PublicWebSiteInfo>> siteProvider;

  // This supplies the Supplier<String> bound under the adminBuildId name. The component must pass
  // that binding here and not another string supplier.
  private final Provider<Supplier<String>> buildIdProvider;

  private final Provider<MessageCenterStateService> messagesProvider;

  private AdminPageDataFactory_Factory(Provider<Supplier<PublicWebSiteInfo>> siteProvider,
      Provider<Supplier<String>> buildIdProvider,
      Provider<MessageCenterStateService> messagesProvider) {
    this.siteProvider = siteProvider;
    this.buildIdProvider = buildIdProvider;
    this.messagesProvider = messagesProvider;
  }

  @Override
  public AdminPageDataFactory get() {
    // The argument order must match the constructor: site, then build id, then messages. The two
    // suppliers share no type, but the order is still positional.
    return newInstance(siteProvider.get(), buildIdProvider.get(), messagesProvider.get());
  }

  public static AdminPageDataFactory_Factory create(
      Provider<Supplier<PublicWebSiteInfo>> siteProvider,
      Provider<Supplier<String>> buildIdProvider,
      Provider<MessageCenterStateService> messagesProvider) {
    return new AdminPageDataFactory_Factory(siteProvider, buildIdProvider, messagesProvider);
  }

  // Static, so component code can build the factory's product directly from values it already
  // holds.
  public static AdminPageDataFactory newInstance(Supplier<PublicWebSiteInfo> site,
      Supplier<String> buildId, MessageCenterStateService messages) {
    return new AdminPageDataFactory(site, buildId, messages);
  }
}

/*
 * Adapts AccountModule.siteHost to the Factory interface. It holds a provider of the site-info
 * supplier and, on each get, fetches that supplier and passes it to the module method. The static
 * siteHost method runs the same logic without needing an instance.
 */
package com.syrodor.admin.web.di.account;

import com.syrodor.common.vo.PublicWebSiteInfo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.Supplier;

@ScopeMetadata
@QualifierMetadata("jakarta.inject.Named")
@DaggerGenerated
public final class AccountModule_SiteHostFactory implements Factory<Supplier<String>> {
  /**
   * Queried on every get, so each call produces a new host lambda around whatever supplier the
   * provider returns at that time.
   */
  private final Provider<Supplier<PublicWebSiteInfo>> siteProvider;

  private AccountModule_SiteHostFactory(Provider<Supplier<PublicWebSiteInfo>> siteProvider) {
    this.siteProvider = siteProvider;
  }

  @Override
  public Supplier<String> get() {
    return siteHost(siteProvider.get());
  }

  public static AccountModule_SiteHostFactory create(Provider<Supplier<PublicWebSiteInfo>> siteProvider) {
    return new AccountModule_SiteHostFactory(siteProvider);
  }

  public static Supplier<String> siteHost(Supplier<PublicWebSiteInfo> siteInfoSupplier) {
    // Throws if the module method returns null; AccountModule.siteHost returns a lambda on every
    // path, so this check passes.
    return Preconditions.checkNotNullFromProvides(AccountModule.siteHost(siteInfoSupplier));
  }
}

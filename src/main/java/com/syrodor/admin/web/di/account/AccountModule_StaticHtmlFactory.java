/*
 * Adapts AccountModule.staticHtml to the Factory interface. Each get pulls the site-info supplier
 * from the stored provider and returns a fresh BooleanSupplier built around it. The static
 * staticHtml method exposes the same null-checked construction for direct use.
 */
package com.syrodor.admin.web.di.account;

import com.syrodor.common.vo.PublicWebSiteInfo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

@ScopeMetadata
@QualifierMetadata("jakarta.inject.Named")
@DaggerGenerated
public final class AccountModule_StaticHtmlFactory implements Factory<BooleanSupplier> {
  /**
   * Read on every get rather than once at construction, so the returned BooleanSupplier wraps the
   * supplier the provider gives at that call.
   */
  private final Provider<Supplier<PublicWebSiteInfo>> siteProvider;

  private AccountModule_StaticHtmlFactory(Provider<Supplier<PublicWebSiteInfo>> siteProvider) {
    this.siteProvider = siteProvider;
  }

  @Override
  public BooleanSupplier get() {
    return staticHtml(siteProvider.get());
  }

  public static AccountModule_StaticHtmlFactory create(Provider<Supplier<PublicWebSiteInfo>> siteProvider) {
    return new AccountModule_StaticHtmlFactory(siteProvider);
  }

  public static BooleanSupplier staticHtml(Supplier<PublicWebSiteInfo> siteInfoSupplier) {
    // Rejects a null result from the module method; AccountModule.staticHtml always returns a
    // lambda, so this check passes.
    return Preconditions.checkNotNullFromProvides(AccountModule.staticHtml(siteInfoSupplier));
  }
}

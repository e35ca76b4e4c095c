/*
 * Factory that hands ContentModule.site the CacheService provider and checks that the resulting
 * Supplier<PublicWebSiteInfo> is not null.
 */
package com.syrodor.admin.web.di.content;

import com.syrodor.common.CacheService;
import com.syrodor.common.vo.PublicWebSiteInfo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.Supplier;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ContentModule_SiteFactory implements Factory<Supplier<PublicWebSiteInfo>> {
  private final Provider<CacheService> cacheProvider;

  private ContentModule_SiteFactory(Provider<CacheService> cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  @Override
  public Supplier<PublicWebSiteInfo> get() {
    // The provider itself is passed, not its value, so CacheService is resolved only when the
    // supplier is called, and again on every call.
    return site(cacheProvider);
  }

  public static ContentModule_SiteFactory create(Provider<CacheService> cacheProvider) {
    return new ContentModule_SiteFactory(cacheProvider);
  }

  // It takes the jakarta provider type, which the internal provider extends, so get() and direct
  // callers can share this method.
  public static Supplier<PublicWebSiteInfo> site(jakarta.inject.Provider<CacheService> cache) {
    return Preconditions.checkNotNullFromProvides(ContentModule.site(cache));
  }
}

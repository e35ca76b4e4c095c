/*
 * Factory for the BooleanSupplier that tells whether static HTML generation is on, built from the
 * CacheService provider.
 */
package com.syrodor.admin.web.di.content;

import com.syrodor.common.CacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.BooleanSupplier;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ContentModule_StaticHtmlFactory implements Factory<BooleanSupplier> {
  private final Provider<CacheService> cacheProvider;

  private ContentModule_StaticHtmlFactory(Provider<CacheService> cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  @Override
  public BooleanSupplier get() {
    // As with the site supplier, the cache lookup is deferred: each getAsBoolean() fetches
    // CacheService and its current site info.
    return staticHtml(cacheProvider);
  }

  public static ContentModule_StaticHtmlFactory create(Provider<CacheService> cacheProvider) {
    return new ContentModule_StaticHtmlFactory(cacheProvider);
  }

  public static BooleanSupplier staticHtml(jakarta.inject.Provider<CacheService> cache) {
    // A null from ContentModule.staticHtml would fail here instead of reaching injected code.
    return Preconditions.checkNotNullFromProvides(ContentModule.staticHtml(cache));
  }
}

/*
 * Dagger factory for AdminModule.staticResourceHost. Each get() takes the key-value service from
 * its provider and returns a new Supplier<String> wrapping it. The host setting itself is not read
 * until that supplier is called.
 */
package com.syrodor.admin.web.di;

import com.syrodor.business.service.WebsiteKvService;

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
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class AdminModule_StaticResourceHostFactory implements Factory<Supplier<String>> {
  private final Provider<WebsiteKvService> websiteKvProvider;

  private AdminModule_StaticResourceHostFactory(Provider<WebsiteKvService> websiteKvProvider) {
    this.websiteKvProvider = websiteKvProvider;
  }

  @Override
  public Supplier<String> get() {
    // A new supplier object is made on each call, since the binding has no scope.
    return staticResourceHost(websiteKvProvider.get());
  }

  public static AdminModule_StaticResourceHostFactory create(
      Provider<WebsiteKvService> websiteKvProvider) {
    return new AdminModule_StaticResourceHostFactory(websiteKvProvider);
  }

  public static Supplier<String> staticResourceHost(WebsiteKvService websiteKv) {
    // The null check applies to the supplier object, not to the host string it later returns, so a
    // null host from the supplier is not rejected here.
    return Preconditions.checkNotNullFromProvides(AdminModule.staticResourceHost(websiteKv));
  }
}

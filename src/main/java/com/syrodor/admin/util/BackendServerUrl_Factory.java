/*
 * Dagger factory for BackendServerUrl. create keeps four providers, and get draws one value from
 * each and passes them to newInstance in constructor order. The Singleton scope named in the
 * metadata is not applied here, because get builds a new object on every call. A single shared
 * instance must therefore be held by whatever calls this factory.
 */
package com.syrodor.admin.util;

import com.syrodor.data.repository.WebSiteRepository;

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
public final class BackendServerUrl_Factory implements Factory<BackendServerUrl> {
  private final Provider<Supplier<Integer>> listenerPortProvider;

  // contextPathProvider and siteHostProvider share the type Provider<Supplier<String>>, so the
  // compiler cannot catch them being swapped. They must feed the constructor's
  // @Named("contextPath") and @Named("siteHost") parameters, in that order.
  private final Provider<Supplier<String>> contextPathProvider;

  private final Provider<Supplier<String>> siteHostProvider;

  private final Provider<WebSiteRepository> websitesProvider;

  private BackendServerUrl_Factory(Provider<Supplier<Integer>> listenerPortProvider,
      Provider<Supplier<String>> contextPathProvider, Provider<Supplier<String>> siteHostProvider,
      Provider<WebSiteRepository> websitesProvider) {
    this.listenerPortProvider = listenerPortProvider;
    this.contextPathProvider = contextPathProvider;
    this.siteHostProvider = siteHostProvider;
    this.websitesProvider = websitesProvider;
  }

  @Override
  public BackendServerUrl get() {
    // The argument order follows the constructor: port, then context path, then site host, then
    // website repository.
    return newInstance(listenerPortProvider.get(), contextPathProvider.get(), siteHostProvider.get(), websitesProvider.get());
  }

  public static BackendServerUrl_Factory create(Provider<Supplier<Integer>> listenerPortProvider,
      Provider<Supplier<String>> contextPathProvider, Provider<Supplier<String>> siteHostProvider,
      Provider<WebSiteRepository> websitesProvider) {
    return new BackendServerUrl_Factory(listenerPortProvider, contextPathProvider, siteHostProvider, websitesProvider);
  }

  public static BackendServerUrl newInstance(Supplier<Integer> listenerPort,
      Supplier<String> contextPath, Supplier<String> siteHost, WebSiteRepository websites) {
    return new BackendServerUrl(listenerPort, contextPath, siteHost, websites);
  }
}

/*
 * Dagger-generated factory that builds FeatureLabService from three providers. get() resolves the
 * BooleanSupplier and the WebhookService to instances. It passes the WebSiteRepository provider
 * itself, so the repository is looked up only when featureLab() runs. The Named qualifier metadata
 * records that the BooleanSupplier comes from a qualified binding. The factory keeps no instance,
 * so each get() builds a new service.
 */
package com.syrodor.admin.business.service;

import com.syrodor.data.repository.WebSiteRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.BooleanSupplier;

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
public final class FeatureLabService_Factory implements Factory<FeatureLabService> {
  private final Provider<BooleanSupplier> accessAvailableProvider;

  private final Provider<WebhookService> webhookServiceProvider;

  private final Provider<WebSiteRepository> webSiteProvider;

  private FeatureLabService_Factory(Provider<BooleanSupplier> accessAvailableProvider,
      Provider<WebhookService> webhookServiceProvider,
      Provider<WebSiteRepository> webSiteProvider) {
    this.accessAvailableProvider = accessAvailableProvider;
    this.webhookServiceProvider = webhookServiceProvider;
    this.webSiteProvider = webSiteProvider;
  }

  @Override
  public FeatureLabService get() {
    // webSiteProvider is handed over as a provider, not as a value, to match the constructor's
    // Provider parameter.
    return newInstance(accessAvailableProvider.get(), webhookServiceProvider.get(), webSiteProvider);
  }

  public static FeatureLabService_Factory create(
      Provider<BooleanSupplier> accessAvailableProvider,
      Provider<WebhookService> webhookServiceProvider,
      Provider<WebSiteRepository> webSiteProvider) {
    // Every create() call returns a new factory that wraps the given providers.
    return new FeatureLabService_Factory(accessAvailableProvider, webhookServiceProvider, webSiteProvider);
  }

  // Calls the constructor directly, without any providers, for callers that already hold the
  // dependencies.
  public static FeatureLabService newInstance(BooleanSupplier accessAvailable,
      WebhookService webhookService, jakarta.inject.Provider<WebSiteRepository> webSiteProvider) {
    return new FeatureLabService(accessAvailable, webhookService, webSiteProvider);
  }
}

/*
 * Supplies AIScheduledTaskProvider to the injection graph from five providers for config, model
 * client, content tools, identities and preferences. create stores the providers, get draws one
 * value from each and passes them in constructor order to newInstance, and newInstance calls the
 * constructor directly. The scope metadata records the singleton annotation on the provider class,
 * but get itself builds a new instance on every call, so holding a single instance depends on
 * whatever wraps this factory.
 */
package com.syrodor.admin.business.ai.service;

import com.syrodor.admin.business.knowledge.ContentToolFactory;
import com.syrodor.admin.business.service.AccountIdentityService;
import com.syrodor.admin.business.service.UserPreferenceService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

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
public final class AIScheduledTaskProvider_Factory implements Factory<AIScheduledTaskProvider> {
  // The five provider fields are filled once in the constructor and never reassigned.
  private final Provider<AIConfigService> configProvider;

  private final Provider<AIChatModelClient> modelProvider;

  private final Provider<ContentToolFactory> contentProvider;

  private final Provider<AccountIdentityService> identitiesProvider;

  private final Provider<UserPreferenceService> preferencesProvider;

  private AIScheduledTaskProvider_Factory(Provider<AIConfigService> configProvider,
      Provider<AIChatModelClient> modelProvider, Provider<ContentToolFactory> contentProvider,
      Provider<AccountIdentityService> identitiesProvider,
      Provider<UserPreferenceService> preferencesProvider) {
    this.configProvider = configProvider;
    this.modelProvider = modelProvider;
    this.contentProvider = contentProvider;
    this.identitiesProvider = identitiesProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AIScheduledTaskProvider get() {
    // Every provider is consulted on each call, in the same order as the constructor parameters; a
    // failure in any of them stops construction.
    return newInstance(configProvider.get(), modelProvider.get(), contentProvider.get(), identitiesProvider.get(), preferencesProvider.get());
  }

  // The only public way to obtain the factory, since its constructor is private.
  public static AIScheduledTaskProvider_Factory create(
      Provider<AIConfigService> configProvider, Provider<AIChatModelClient> modelProvider,
      Provider<ContentToolFactory> contentProvider,
      Provider<AccountIdentityService> identitiesProvider,
      Provider<UserPreferenceService> preferencesProvider) {
    return new AIScheduledTaskProvider_Factory(configProvider, modelProvider, contentProvider, identitiesProvider, preferencesProvider);
  }

  // Builds the task provider from dependencies the caller already holds, without going through
  // providers.
  public static AIScheduledTaskProvider newInstance(AIConfigService config,
      AIChatModelClient model, ContentToolFactory content, AccountIdentityService identities,
      UserPreferenceService preferences) {
    return new AIScheduledTaskProvider(config, model, content, identities, preferences);
  }
}

/*
 * Dagger factory that assembles AIAutomationAssistant from four providers: config, chat model
 * client, account identities and user preferences. create() stores the providers; get() resolves
 * all four in constructor order and calls newInstance, which runs the constructor directly.
 */
package com.syrodor.admin.business.ai.service;

import com.syrodor.admin.business.service.AccountIdentityService;
import com.syrodor.admin.business.service.UserPreferenceService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton scope is only recorded as metadata; get() itself builds a new assistant on each call,
 * so reuse depends on whatever holds this factory.
 */
@ScopeMetadata("jakarta.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AIAutomationAssistant_Factory implements Factory<AIAutomationAssistant> {
  private final Provider<AIConfigService> configProvider;

  private final Provider<AIChatModelClient> modelProvider;

  private final Provider<AccountIdentityService> identitiesProvider;

  private final Provider<UserPreferenceService> preferencesProvider;

  private AIAutomationAssistant_Factory(Provider<AIConfigService> configProvider,
      Provider<AIChatModelClient> modelProvider, Provider<AccountIdentityService> identitiesProvider,
      Provider<UserPreferenceService> preferencesProvider) {
    this.configProvider = configProvider;
    this.modelProvider = modelProvider;
    this.identitiesProvider = identitiesProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AIAutomationAssistant get() {
    // Providers are resolved at get() time, not in create(), so dependencies are looked up only
    // when an assistant is needed.
    return newInstance(configProvider.get(), modelProvider.get(), identitiesProvider.get(), preferencesProvider.get());
  }

  public static AIAutomationAssistant_Factory create(Provider<AIConfigService> configProvider,
      Provider<AIChatModelClient> modelProvider, Provider<AccountIdentityService> identitiesProvider,
      Provider<UserPreferenceService> preferencesProvider) {
    return new AIAutomationAssistant_Factory(configProvider, modelProvider, identitiesProvider, preferencesProvider);
  }

  // Argument order must match the constructor: config, model, identities, preferences.
  public static AIAutomationAssistant newInstance(AIConfigService config, AIChatModelClient model,
      AccountIdentityService identities, UserPreferenceService preferences) {
    return new AIAutomationAssistant(config, model, identities, preferences);
  }
}

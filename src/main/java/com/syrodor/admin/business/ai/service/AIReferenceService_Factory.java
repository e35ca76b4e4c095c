/*
 * Supplies AIReferenceService instances to the injection graph. create stores three providers, and
 * each get call draws one value from each and hands them, in constructor order, to newInstance,
 * which calls the constructor directly. The scope metadata is empty, so the factory keeps no
 * instance and builds a new service on every get.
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

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AIReferenceService_Factory implements Factory<AIReferenceService> {
  private final Provider<ContentToolFactory> toolsProvider;

  private final Provider<AccountIdentityService> identitiesProvider;

  private final Provider<UserPreferenceService> userPreferenceServiceProvider;

  private AIReferenceService_Factory(Provider<ContentToolFactory> toolsProvider,
      Provider<AccountIdentityService> identitiesProvider,
      Provider<UserPreferenceService> userPreferenceServiceProvider) {
    this.toolsProvider = toolsProvider;
    this.identitiesProvider = identitiesProvider;
    this.userPreferenceServiceProvider = userPreferenceServiceProvider;
  }

  @Override
  public AIReferenceService get() {
    // Each call asks every provider again, so the service sees whatever those providers return at
    // that moment; an exception from any provider stops the service from being built.
    return newInstance(toolsProvider.get(), identitiesProvider.get(), userPreferenceServiceProvider.get());
  }

  // The only way to obtain the factory, since its constructor is private.
  public static AIReferenceService_Factory create(Provider<ContentToolFactory> toolsProvider,
      Provider<AccountIdentityService> identitiesProvider,
      Provider<UserPreferenceService> userPreferenceServiceProvider) {
    return new AIReferenceService_Factory(toolsProvider, identitiesProvider, userPreferenceServiceProvider);
  }

  // Builds the service from dependencies the caller already holds, with no providers involved.
  public static AIReferenceService newInstance(ContentToolFactory tools,
      AccountIdentityService identities, UserPreferenceService userPreferenceService) {
    return new AIReferenceService(tools, identities, userPreferenceService);
  }
}

/*
 * Dagger factory that builds AIImageService from five providers. create stores the providers. get
 * pulls one value from each provider on every call and passes them to the constructor, so whether
 * instances are shared depends on the providers rather than on this factory.
 */
package com.syrodor.admin.business.ai.service;

import com.syrodor.admin.business.service.AccountIdentityService;
import com.syrodor.admin.business.service.DbFileService;
import com.syrodor.admin.business.service.UserPreferenceService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AIImageService_Factory implements Factory<AIImageService> {
  private final Provider<UserPreferenceService> userPreferenceServiceProvider;

  private final Provider<AIConfigService> aIConfigServiceProvider;

  private final Provider<DbFileService> dbFileServiceProvider;

  private final Provider<AIConversationService> conversationsProvider;

  private final Provider<AccountIdentityService> identitiesProvider;

  /**
   * Private, so instances come only from create.
   */
  private AIImageService_Factory(Provider<UserPreferenceService> userPreferenceServiceProvider,
      Provider<AIConfigService> aIConfigServiceProvider,
      Provider<DbFileService> dbFileServiceProvider,
      Provider<AIConversationService> conversationsProvider,
      Provider<AccountIdentityService> identitiesProvider) {
    this.userPreferenceServiceProvider = userPreferenceServiceProvider;
    this.aIConfigServiceProvider = aIConfigServiceProvider;
    this.dbFileServiceProvider = dbFileServiceProvider;
    this.conversationsProvider = conversationsProvider;
    this.identitiesProvider = identitiesProvider;
  }

  @Override
  public AIImageService get() {
    // The arguments must stay in the constructor's parameter order. The provider types differ, so
    // a mismatch would fail to compile.
    return newInstance(userPreferenceServiceProvider.get(), aIConfigServiceProvider.get(), dbFileServiceProvider.get(), conversationsProvider.get(), identitiesProvider.get());
  }

  public static AIImageService_Factory create(
      Provider<UserPreferenceService> userPreferenceServiceProvider,
      Provider<AIConfigService> aIConfigServiceProvider,
      Provider<DbFileService> dbFileServiceProvider,
      Provider<AIConversationService> conversationsProvider,
      Provider<AccountIdentityService> identitiesProvider) {
    return new AIImageService_Factory(userPreferenceServiceProvider, aIConfigServiceProvider, dbFileServiceProvider, conversationsProvider, identitiesProvider);
  }

  /**
   * Builds the service from ready instances and bypasses the providers entirely.
   */
  public static AIImageService newInstance(UserPreferenceService userPreferenceService,
      AIConfigService aIConfigService, DbFileService dbFileService,
      AIConversationService conversations, AccountIdentityService identities) {
    return new AIImageService(userPreferenceService, aIConfigService, dbFileService, conversations, identities);
  }
}

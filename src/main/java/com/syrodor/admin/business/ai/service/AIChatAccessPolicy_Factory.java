/*
 * Dagger factory that builds AIChatAccessPolicy from providers of account identities, account
 * permissions and user preferences. create() keeps the three providers; each get() resolves them
 * and passes the results to newInstance, which calls the constructor in that same order.
 */
package com.syrodor.admin.business.ai.service;

import com.syrodor.admin.business.service.AccountIdentityService;
import com.syrodor.admin.business.service.AccountPermissionService;
import com.syrodor.admin.business.service.UserPreferenceService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Empty scope metadata, unlike the singleton assistant factory; nothing here caches, so each get()
 * returns a fresh policy.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AIChatAccessPolicy_Factory implements Factory<AIChatAccessPolicy> {
  private final Provider<AccountIdentityService> identitiesProvider;

  private final Provider<AccountPermissionService> permissionServiceProvider;

  private final Provider<UserPreferenceService> userPreferenceServiceProvider;

  // Private, so instances come only from create().
  private AIChatAccessPolicy_Factory(Provider<AccountIdentityService> identitiesProvider,
      Provider<AccountPermissionService> permissionServiceProvider,
      Provider<UserPreferenceService> userPreferenceServiceProvider) {
    this.identitiesProvider = identitiesProvider;
    this.permissionServiceProvider = permissionServiceProvider;
    this.userPreferenceServiceProvider = userPreferenceServiceProvider;
  }

  @Override
  public AIChatAccessPolicy get() {
    // Each provider is queried once per get(), in identities, permissions, preferences order.
    return newInstance(identitiesProvider.get(), permissionServiceProvider.get(), userPreferenceServiceProvider.get());
  }

  public static AIChatAccessPolicy_Factory create(Provider<AccountIdentityService> identitiesProvider,
      Provider<AccountPermissionService> permissionServiceProvider,
      Provider<UserPreferenceService> userPreferenceServiceProvider) {
    return new AIChatAccessPolicy_Factory(identitiesProvider, permissionServiceProvider, userPreferenceServiceProvider);
  }

  // Static entry for callers that already hold the three services and need no provider wrapping.
  public static AIChatAccessPolicy newInstance(AccountIdentityService identities,
      AccountPermissionService permissionService, UserPreferenceService userPreferenceService) {
    return new AIChatAccessPolicy(identities, permissionService, userPreferenceService);
  }
}

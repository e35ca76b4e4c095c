/*
 * Dagger factory for UserService that keeps one provider for each of the four constructor
 * arguments. get() resolves them in order. The first one yields the Supplier of cacheable API URIs
 * rather than the set, so the set is not computed here. Resolving userPreferenceServiceProvider
 * also brings in UserPreferenceService and its own dependencies. The private constructor leaves
 * create() as the entry point.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.data.repository.AdminUserRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Set;
import java.util.function.Supplier;

/**
 * The scope is recorded as metadata. get() does no caching and constructs a new UserService on
 * each call.
 */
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
public final class UserService_Factory implements Factory<UserService> {
  private final Provider<Supplier<Set<String>>> cacheableApiUrisProvider;

  private final Provider<MfaService> mfaServiceProvider;

  private final Provider<UserPreferenceService> userPreferenceServiceProvider;

  private final Provider<AdminUserRepository> usersProvider;

  private UserService_Factory(Provider<Supplier<Set<String>>> cacheableApiUrisProvider,
      Provider<MfaService> mfaServiceProvider,
      Provider<UserPreferenceService> userPreferenceServiceProvider,
      Provider<AdminUserRepository> usersProvider) {
    this.cacheableApiUrisProvider = cacheableApiUrisProvider;
    this.mfaServiceProvider = mfaServiceProvider;
    this.userPreferenceServiceProvider = userPreferenceServiceProvider;
    this.usersProvider = usersProvider;
  }

  @Override
  public UserService get() {
    return newInstance(cacheableApiUrisProvider.get(), mfaServiceProvider.get(), userPreferenceServiceProvider.get(), usersProvider.get());
  }

  public static UserService_Factory create(Provider<Supplier<Set<String>>> cacheableApiUrisProvider,
      Provider<MfaService> mfaServiceProvider,
      Provider<UserPreferenceService> userPreferenceServiceProvider,
      Provider<AdminUserRepository> usersProvider) {
    return new UserService_Factory(cacheableApiUrisProvider, mfaServiceProvider, userPreferenceServiceProvider, usersProvider);
  }

  // Builds the service from values that are already resolved, bypassing the providers. get() goes
  // through here, so both paths call the same constructor.
  public static UserService newInstance(Supplier<Set<String>> cacheableApiUris,
      MfaService mfaService, UserPreferenceService userPreferenceService,
      AdminUserRepository users) {
    return new UserService(cacheableApiUris, mfaService, userPreferenceService, users);
  }
}

/*
 * Builds MfaService for the injector from a provider of the user repository, which is read only
 * when an instance is asked for.
 */
package com.syrodor.admin.business.service;

import com.syrodor.data.repository.UserRepository;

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
public final class MfaService_Factory implements Factory<MfaService> {
  private final Provider<UserRepository> usersProvider;

  private MfaService_Factory(Provider<UserRepository> usersProvider) {
    this.usersProvider = usersProvider;
  }

  @Override
  public MfaService get() {
    // Each call reads the provider again and builds a fresh service; this method does not apply
    // the singleton scope in the metadata.
    return newInstance(usersProvider.get());
  }

  public static MfaService_Factory create(Provider<UserRepository> usersProvider) {
    // Only stores the provider.
    return new MfaService_Factory(usersProvider);
  }

  public static MfaService newInstance(UserRepository users) {
    return new MfaService(users);
  }
}

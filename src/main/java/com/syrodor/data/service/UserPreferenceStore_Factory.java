/*
 * Supplies UserPreferenceStore objects to the Dagger graph: create keeps a provider of
 * UserRepository, and get resolves it and passes the repository to newInstance, which runs the
 * store's constructor.
 */
package com.syrodor.data.service;

import com.syrodor.data.repository.UserRepository;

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
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class UserPreferenceStore_Factory implements Factory<UserPreferenceStore> {
  private final Provider<UserRepository> usersProvider;

  private UserPreferenceStore_Factory(Provider<UserRepository> usersProvider) {
    this.usersProvider = usersProvider;
  }

  @Override
  public UserPreferenceStore get() {
    // A new store on each call; the repository comes fresh from the provider each time, so this
    // factory caches nothing itself.
    return newInstance(usersProvider.get());
  }

  public static UserPreferenceStore_Factory create(Provider<UserRepository> usersProvider) {
    return new UserPreferenceStore_Factory(usersProvider);
  }

  public static UserPreferenceStore newInstance(UserRepository users) {
    return new UserPreferenceStore(users);
  }
}

/*
 * Builds PasskeyService for the injector from six providers, one per constructor argument, and
 * reads them only when an instance is asked for. The provider order matches the constructor: site
 * host, user service, user repository, passkeys, challenges, locks.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.data.repository.UserPasskeyChallengeRepository;
import com.syrodor.admin.data.repository.UserPasskeyRepository;
import com.syrodor.data.repository.UserRepository;
import com.syrodor.data.service.DistributedLock;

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
public final class PasskeyService_Factory implements Factory<PasskeyService> {
  private final Provider<Supplier<String>> siteHostProvider;

  private final Provider<UserService> usersProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UserPasskeyRepository> passkeysProvider;

  private final Provider<UserPasskeyChallengeRepository> challengesProvider;

  private final Provider<DistributedLock.Factory> locksProvider;

  private PasskeyService_Factory(Provider<Supplier<String>> siteHostProvider,
      Provider<UserService> usersProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<UserPasskeyRepository> passkeysProvider,
      Provider<UserPasskeyChallengeRepository> challengesProvider,
      Provider<DistributedLock.Factory> locksProvider) {
    this.siteHostProvider = siteHostProvider;
    this.usersProvider = usersProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.passkeysProvider = passkeysProvider;
    this.challengesProvider = challengesProvider;
    this.locksProvider = locksProvider;
  }

  @Override
  public PasskeyService get() {
    // Each call pulls every provider again, in constructor order, and builds a new service; this
    // method does not apply the singleton scope in the metadata.
    return newInstance(siteHostProvider.get(), usersProvider.get(), userRepositoryProvider.get(), passkeysProvider.get(), challengesProvider.get(), locksProvider.get());
  }

  public static PasskeyService_Factory create(Provider<Supplier<String>> siteHostProvider,
      Provider<UserService> usersProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<UserPasskeyRepository> passkeysProvider,
      Provider<UserPasskeyChallengeRepository> challengesProvider,
      Provider<DistributedLock.Factory> locksProvider) {
    // Only stores the providers; nothing is built yet.
    return new PasskeyService_Factory(siteHostProvider, usersProvider, userRepositoryProvider, passkeysProvider, challengesProvider, locksProvider);
  }

  public static PasskeyService newInstance(Supplier<String> siteHost, UserService users,
      UserRepository userRepository, UserPasskeyRepository passkeys,
      UserPasskeyChallengeRepository challenges, DistributedLock.Factory locks) {
    // The direct constructor call, for building the service from ready values.
    return new PasskeyService(siteHost, users, userRepository, passkeys, challenges, locks);
  }
}

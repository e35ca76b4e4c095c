/*
 * Builds AdminTokenService instances for Dagger from five providers: a session timeout in minutes,
 * two boolean flags, a user repository and a preference store. create stores the providers; get
 * resolves some of them and passes everything to newInstance, which calls the constructor.
 */
package com.syrodor.admin.web.token;

import com.syrodor.data.repository.UserRepository;
import com.syrodor.data.service.UserPreferenceStore;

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
    "rawtypes"
})
public final class AdminTokenService_Factory implements Factory<AdminTokenService> {
  // Unboxed to a primitive long in get, so a null value here throws NullPointerException.
  private final Provider<Long> sessionTimeoutInMinutesProvider;

  private final Provider<BooleanSupplier> installedProvider;

  private final Provider<BooleanSupplier> staticHtmlProvider;

  private final Provider<UserRepository> usersProvider;

  private final Provider<UserPreferenceStore> preferencesProvider;

  private AdminTokenService_Factory(Provider<Long> sessionTimeoutInMinutesProvider,
      Provider<BooleanSupplier> installedProvider,
      Provider<BooleanSupplier> staticHtmlProvider, Provider<UserRepository> usersProvider,
      Provider<UserPreferenceStore> preferencesProvider) {
    this.sessionTimeoutInMinutesProvider = sessionTimeoutInMinutesProvider;
    this.installedProvider = installedProvider;
    this.staticHtmlProvider = staticHtmlProvider;
    this.usersProvider = usersProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AdminTokenService get() {
    // The timeout and both flags are resolved now, on each call. The users and preferences
    // providers are handed on unresolved, so the service looks them up itself later. Each call
    // builds a new service; this factory does not cache it.
    return newInstance(sessionTimeoutInMinutesProvider.get(), installedProvider.get(), staticHtmlProvider.get(), usersProvider, preferencesProvider);
  }

  public static AdminTokenService_Factory create(
      Provider<Long> sessionTimeoutInMinutesProvider,
      Provider<BooleanSupplier> installedProvider,
      Provider<BooleanSupplier> staticHtmlProvider, Provider<UserRepository> usersProvider,
      Provider<UserPreferenceStore> preferencesProvider) {
    // Only stores the providers; none are resolved until get is called.
    return new AdminTokenService_Factory(sessionTimeoutInMinutesProvider, installedProvider, staticHtmlProvider, usersProvider, preferencesProvider);
  }

  // Takes plain values for the first three arguments, so callers can build the service without
  // wrapping them in providers.
  public static AdminTokenService newInstance(long sessionTimeoutInMinutes,
      BooleanSupplier installed, BooleanSupplier staticHtml, jakarta.inject.Provider<UserRepository> users,
      jakarta.inject.Provider<UserPreferenceStore> preferences) {
    return new AdminTokenService(sessionTimeoutInMinutes, installed, staticHtml, users, preferences);
  }
}

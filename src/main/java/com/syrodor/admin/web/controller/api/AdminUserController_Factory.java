/*
 * Builds AdminUserController instances for Dagger from one Provider per constructor dependency,
 * ten in all. create() stores the providers; get() asks each one for a value in the order of the
 * controller's constructor parameters and passes the values to newInstance, which calls the
 * constructor directly. Nothing here keeps the controller, so each get() call returns a new one.
 * Whether the dependencies behind it are shared or rebuilt depends on the providers handed to
 * create().
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.account.AvatarStorage;
import com.syrodor.admin.business.service.AccountProfileService;
import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.MfaService;
import com.syrodor.admin.business.service.PasskeyService;
import com.syrodor.admin.business.service.UserPreferenceService;
import com.syrodor.admin.business.service.UserService;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.common.CacheService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.Supplier;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AdminUserController_Factory implements Factory<AdminUserController> {
  // The ten provider fields are set once in the constructor and never reassigned, and each one
  // supplies exactly one constructor argument.
  private final Provider<UserService> userServiceProvider;

  private final Provider<AccountProfileService> profilesProvider;

  private final Provider<CacheService> cacheServiceProvider;

  // get() resolves only the Supplier from this provider and never calls the Supplier itself, so
  // building the controller does not produce an AvatarStorage.
  private final Provider<Supplier<AvatarStorage>> avatarStorageProvider;

  private final Provider<AdminPageDataFactory> pagesProvider;

  private final Provider<PasskeyService> passkeyServiceProvider;

  private final Provider<MfaService> mfaServiceProvider;

  private final Provider<UserPreferenceService> userPreferenceServiceProvider;

  private final Provider<AdminAuditService> adminAuditServiceProvider;

  private final Provider<AdminRequestIdentity> requestIdentityProvider;

  // Private, so instances come only through create(). It stores the providers without calling
  // them, so no dependency is resolved until get() runs.
  private AdminUserController_Factory(Provider<UserService> userServiceProvider,
      Provider<AccountProfileService> profilesProvider,
      Provider<CacheService> cacheServiceProvider,
      Provider<Supplier<AvatarStorage>> avatarStorageProvider,
      Provider<AdminPageDataFactory> pagesProvider,
      Provider<PasskeyService> passkeyServiceProvider, Provider<MfaService> mfaServiceProvider,
      Provider<UserPreferenceService> userPreferenceServiceProvider,
      Provider<AdminAuditService> adminAuditServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    this.userServiceProvider = userServiceProvider;
    this.profilesProvider = profilesProvider;
    this.cacheServiceProvider = cacheServiceProvider;
    this.avatarStorageProvider = avatarStorageProvider;
    this.pagesProvider = pagesProvider;
    this.passkeyServiceProvider = passkeyServiceProvider;
    this.mfaServiceProvider = mfaServiceProvider;
    this.userPreferenceServiceProvider = userPreferenceServiceProvider;
    this.adminAuditServiceProvider = adminAuditServiceProvider;
    this.requestIdentityProvider = requestIdentityProvider;
  }

  @Override
  public AdminUserController get() {
    // Resolves every provider again on each call, left to right in parameter order. If any
    // provider throws, no controller is created and the exception propagates to the caller.
    return newInstance(userServiceProvider.get(), profilesProvider.get(), cacheServiceProvider.get(), avatarStorageProvider.get(), pagesProvider.get(), passkeyServiceProvider.get(), mfaServiceProvider.get(), userPreferenceServiceProvider.get(), adminAuditServiceProvider.get(), requestIdentityProvider.get());
  }

  // Static entry point that wires this factory into the graph. The argument order matches both the
  // fields and the controller's constructor.
  public static AdminUserController_Factory create(Provider<UserService> userServiceProvider,
      Provider<AccountProfileService> profilesProvider,
      Provider<CacheService> cacheServiceProvider,
      Provider<Supplier<AvatarStorage>> avatarStorageProvider,
      Provider<AdminPageDataFactory> pagesProvider,
      Provider<PasskeyService> passkeyServiceProvider, Provider<MfaService> mfaServiceProvider,
      Provider<UserPreferenceService> userPreferenceServiceProvider,
      Provider<AdminAuditService> adminAuditServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    return new AdminUserController_Factory(userServiceProvider, profilesProvider, cacheServiceProvider, avatarStorageProvider, pagesProvider, passkeyServiceProvider, mfaServiceProvider, userPreferenceServiceProvider, adminAuditServiceProvider, requestIdentityProvider);
  }

  // Builds the controller from values that are already resolved, so it can be used without any
  // providers. It adds no null checks of its own and passes every argument straight to the
  // constructor.
  public static AdminUserController newInstance(UserService userService,
      AccountProfileService profiles, CacheService cacheService,
      Supplier<AvatarStorage> avatarStorage, AdminPageDataFactory pages,
      PasskeyService passkeyService, MfaService mfaService,
      UserPreferenceService userPreferenceService, AdminAuditService adminAuditService,
      AdminRequestIdentity requestIdentity) {
    return new AdminUserController(userService, profiles, cacheService, avatarStorage, pages, passkeyService, mfaService, userPreferenceService, adminAuditService, requestIdentity);
  }
}

/*
 * Builds AccountSessionController instances for Dagger from seven providers: user, token, passkey
 * and audit services, a page-data factory, a request identity and a BooleanSupplier. create stores
 * the providers, and get resolves each one and hands the values to newInstance, which calls the
 * controller constructor directly. Calls share no state beyond the stored providers, so each
 * controller gets whatever the providers return at that moment.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.PasskeyService;
import com.syrodor.admin.business.service.UserService;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.common.TokenService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.BooleanSupplier;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AccountSessionController_Factory implements Factory<AccountSessionController> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<TokenService> tokenServiceProvider;

  /**
   * This provider yields the BooleanSupplier object itself, not an evaluated boolean, so no
   * boolean value is computed in this factory.
   */
  private final Provider<BooleanSupplier> installedProvider;

  private final Provider<AdminPageDataFactory> pagesProvider;

  private final Provider<PasskeyService> passkeyServiceProvider;

  private final Provider<AdminAuditService> adminAuditServiceProvider;

  private final Provider<AdminRequestIdentity> requestIdentityProvider;

  private AccountSessionController_Factory(Provider<UserService> userServiceProvider,
      Provider<TokenService> tokenServiceProvider, Provider<BooleanSupplier> installedProvider,
      Provider<AdminPageDataFactory> pagesProvider,
      Provider<PasskeyService> passkeyServiceProvider,
      Provider<AdminAuditService> adminAuditServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    this.userServiceProvider = userServiceProvider;
    this.tokenServiceProvider = tokenServiceProvider;
    this.installedProvider = installedProvider;
    this.pagesProvider = pagesProvider;
    this.passkeyServiceProvider = passkeyServiceProvider;
    this.adminAuditServiceProvider = adminAuditServiceProvider;
    this.requestIdentityProvider = requestIdentityProvider;
  }

  /**
   * Resolves all seven providers in the constructor's parameter order on every call and builds a
   * new controller, so two calls give two distinct instances; if any provider throws, no
   * controller is built.
   */
  @Override
  public AccountSessionController get() {
    return newInstance(userServiceProvider.get(), tokenServiceProvider.get(), installedProvider.get(), pagesProvider.get(), passkeyServiceProvider.get(), adminAuditServiceProvider.get(), requestIdentityProvider.get());
  }

  /**
   * This is the only entry point because the constructor is private; the providers are kept
   * unresolved until get runs.
   */
  public static AccountSessionController_Factory create(
      Provider<UserService> userServiceProvider, Provider<TokenService> tokenServiceProvider,
      Provider<BooleanSupplier> installedProvider, Provider<AdminPageDataFactory> pagesProvider,
      Provider<PasskeyService> passkeyServiceProvider,
      Provider<AdminAuditService> adminAuditServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    return new AccountSessionController_Factory(userServiceProvider, tokenServiceProvider, installedProvider, pagesProvider, passkeyServiceProvider, adminAuditServiceProvider, requestIdentityProvider);
  }

  /**
   * Builds a controller from values that are already resolved, bypassing the providers; the
   * argument order mirrors the controller constructor.
   */
  public static AccountSessionController newInstance(UserService userService,
      TokenService tokenService, BooleanSupplier installed, AdminPageDataFactory pages,
      PasskeyService passkeyService, AdminAuditService adminAuditService,
      AdminRequestIdentity requestIdentity) {
    return new AccountSessionController(userService, tokenService, installed, pages, passkeyService, adminAuditService, requestIdentity);
  }
}

/*
 * Exposes eleven objects held by an AccountComponent to the Dagger graph, each through a static
 * @Provides method that returns the matching accessor of that component unchanged. Any binding
 * that needs one of these types therefore depends on an AccountComponent in the graph and receives
 * whatever that accessor returns.
 */
package com.syrodor.admin.web.di.account;

import com.syrodor.admin.business.security.SecurityStore;
import com.syrodor.admin.business.service.AccountIdentityService;
import com.syrodor.admin.business.service.AccountPermissionService;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.MfaService;
import com.syrodor.admin.business.service.PasskeyService;
import com.syrodor.admin.business.service.UserPreferenceService;
import com.syrodor.admin.business.service.UserService;
import com.syrodor.admin.util.BackendServerUrl;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.admin.web.security.AdminRouteAuthorizer;

import dagger.Provides;

@dagger.Module
public final class AccountBindingsModule {
  /**
   * Never instantiated. Because every provider method is static, Dagger can call them without an
   * instance of this module.
   */
  private AccountBindingsModule() {
  }

  /**
   * Every method below follows the same pass-through pattern. A null from an accessor is not
   * rejected here but by the not-null check in the matching factory class.
   */
  @Provides
  static AccountIdentityService identities(AccountComponent account) {
    return account.identities();
  }

  @Provides
  static AdminRequestIdentity requestIdentity(AccountComponent account) {
    return account.requestIdentity();
  }

  @Provides
  static AdminRouteAuthorizer routeAuthorizer(AccountComponent account) {
    return account.routeAuthorizer();
  }

  @Provides
  static AccountPermissionService permissions(AccountComponent account) {
    return account.permissions();
  }

  @Provides
  static UserPreferenceService preferences(AccountComponent account) {
    return account.preferences();
  }

  @Provides
  static UserService users(AccountComponent account) {
    return account.users();
  }

  @Provides
  static PasskeyService passkeys(AccountComponent account) {
    return account.passkeys();
  }

  @Provides
  static MfaService mfa(AccountComponent account) {
    return account.mfa();
  }

  @Provides
  static AdminPageDataFactory pages(AccountComponent account) {
    return account.pages();
  }

  /**
   * Binds a URL value type rather than a service, yet it is still taken from the same component as
   * the services.
   */
  @Provides
  static BackendServerUrl backend(AccountComponent account) {
    return account.backend();
  }

  @Provides
  static SecurityStore security(AccountComponent account) {
    return account.security();
  }
}

/*
 * Supplies AccessController instances for Dagger. The factory stores two providers, and on each
 * get call it pulls a page-data factory and a request identity from them and passes both to the
 * controller's constructor.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.web.security.AdminRequestIdentity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AccessController_Factory implements Factory<AccessController> {
  private final Provider<AdminPageDataFactory> pagesProvider;

  private final Provider<AdminRequestIdentity> requestIdentityProvider;

  private AccessController_Factory(Provider<AdminPageDataFactory> pagesProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    this.pagesProvider = pagesProvider;
    this.requestIdentityProvider = requestIdentityProvider;
  }

  /**
   * Resolves both providers again on every call, so each call returns a new AccessController built
   * from whatever the providers yield at that moment.
   */
  @Override
  public AccessController get() {
    return newInstance(pagesProvider.get(), requestIdentityProvider.get());
  }

  /**
   * This is the only way to build the factory because the constructor is private; the providers
   * are stored but not called, so nothing is resolved until get runs.
   */
  public static AccessController_Factory create(
      Provider<AdminPageDataFactory> pagesProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    return new AccessController_Factory(pagesProvider, requestIdentityProvider);
  }

  /**
   * Builds a controller from values that are already resolved, bypassing the providers.
   */
  public static AccessController newInstance(AdminPageDataFactory pages,
      AdminRequestIdentity requestIdentity) {
    return new AccessController(pages, requestIdentity);
  }
}

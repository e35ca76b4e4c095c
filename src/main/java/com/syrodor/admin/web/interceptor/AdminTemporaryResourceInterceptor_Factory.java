/*
 * Supplies AdminTemporaryResourceInterceptor instances to a Dagger graph. The static create method
 * wraps four providers in a factory. Each later get call resolves those providers and hands their
 * values to newInstance, which calls the interceptor's constructor. The four providers are the
 * factory's only state, and they are never changed after construction.
 */
package com.syrodor.admin.web.interceptor;

import com.syrodor.admin.business.service.DbFileService;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.common.TokenService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "deprecation"
})
public final class AdminTemporaryResourceInterceptor_Factory implements Factory<AdminTemporaryResourceInterceptor> {
  private final Provider<Supplier<TokenService>> tokenServiceProvider;

  private final Provider<BooleanSupplier> staticHtmlProvider;

  private final Provider<AdminRequestIdentity> requestIdentityProvider;

  private final Provider<DbFileService> dbFileServiceProvider;

  // The constructor is private, so callers obtain a factory only through create.
  private AdminTemporaryResourceInterceptor_Factory(
      Provider<Supplier<TokenService>> tokenServiceProvider,
      Provider<BooleanSupplier> staticHtmlProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider,
      Provider<DbFileService> dbFileServiceProvider) {
    this.tokenServiceProvider = tokenServiceProvider;
    this.staticHtmlProvider = staticHtmlProvider;
    this.requestIdentityProvider = requestIdentityProvider;
    this.dbFileServiceProvider = dbFileServiceProvider;
  }

  @Override
  public AdminTemporaryResourceInterceptor get() {
    // Providers are resolved on every call in the order token service, static-HTML flag, request
    // identity, file service, and nothing is cached here, so each get builds a new interceptor.
    return newInstance(tokenServiceProvider.get(), staticHtmlProvider.get(), requestIdentityProvider.get(), dbFileServiceProvider.get());
  }

  public static AdminTemporaryResourceInterceptor_Factory create(
      Provider<Supplier<TokenService>> tokenServiceProvider,
      Provider<BooleanSupplier> staticHtmlProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider,
      Provider<DbFileService> dbFileServiceProvider) {
    // Only stores the providers; no dependency is requested until get runs.
    return new AdminTemporaryResourceInterceptor_Factory(tokenServiceProvider, staticHtmlProvider, requestIdentityProvider, dbFileServiceProvider);
  }

  public static AdminTemporaryResourceInterceptor newInstance(
      Supplier<TokenService> tokenService, BooleanSupplier staticHtml,
      AdminRequestIdentity requestIdentity, DbFileService dbFileService) {
    // Skips the providers entirely, and its argument order must match the interceptor
    // constructor's parameter order.
    return new AdminTemporaryResourceInterceptor(tokenService, staticHtml, requestIdentity, dbFileService);
  }
}

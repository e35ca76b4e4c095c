/*
 * Builds an OAuthInterceptor on each get(), using the OAuthService its single stored provider
 * returns at that moment.
 */
package com.syrodor.admin.web.interceptor;

import com.syrodor.admin.business.service.OAuthService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OAuthInterceptor_Factory implements Factory<OAuthInterceptor> {
  private final Provider<OAuthService> serviceProvider;

  private OAuthInterceptor_Factory(Provider<OAuthService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public OAuthInterceptor get() {
    // Asks the provider again on every call, so each interceptor wraps whatever OAuthService is
    // current then.
    return newInstance(serviceProvider.get());
  }

  public static OAuthInterceptor_Factory create(Provider<OAuthService> serviceProvider) {
    return new OAuthInterceptor_Factory(serviceProvider);
  }

  public static OAuthInterceptor newInstance(OAuthService service) {
    return new OAuthInterceptor(service);
  }
}

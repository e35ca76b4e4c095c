/*
 * A Dagger factory that turns a BackendServerUrl provider into the unqualified issuer Supplier by
 * delegating to AccessModule.issuer. get pulls a BackendServerUrl from the provider and wraps it
 * on every call, with no caching here. The static issuer method lets the component obtain the
 * value without building a factory object.
 */
package com.syrodor.admin.web.di.access;

import com.syrodor.admin.util.BackendServerUrl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.Supplier;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AccessModule_IssuerFactory implements Factory<Supplier<String>> {
  private final Provider<BackendServerUrl> backendProvider;

  private AccessModule_IssuerFactory(Provider<BackendServerUrl> backendProvider) {
    this.backendProvider = backendProvider;
  }

  @Override
  public Supplier<String> get() {
    return issuer(backendProvider.get());
  }

  public static AccessModule_IssuerFactory create(Provider<BackendServerUrl> backendProvider) {
    return new AccessModule_IssuerFactory(backendProvider);
  }

  public static Supplier<String> issuer(BackendServerUrl backend) {
    // Throws a NullPointerException that names a @Provides method as the source if the module
    // method returns null.
    return Preconditions.checkNotNullFromProvides(AccessModule.issuer(backend));
  }
}

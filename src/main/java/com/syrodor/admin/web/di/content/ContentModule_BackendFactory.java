/*
 * Factory that builds the @Named("backendUrl") Supplier<String> from a BackendServerUrl provider.
 */
package com.syrodor.admin.web.di.content;

import com.syrodor.admin.util.BackendServerUrl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.Supplier;

@ScopeMetadata
@QualifierMetadata("jakarta.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ContentModule_BackendFactory implements Factory<Supplier<String>> {
  private final Provider<BackendServerUrl> backendProvider;

  private ContentModule_BackendFactory(Provider<BackendServerUrl> backendProvider) {
    this.backendProvider = backendProvider;
  }

  @Override
  public Supplier<String> get() {
    // The BackendServerUrl is fetched here, once per get(), and captured by the method reference;
    // the URL string itself is read only when the supplier runs.
    return backend(backendProvider.get());
  }

  public static ContentModule_BackendFactory create(Provider<BackendServerUrl> backendProvider) {
    return new ContentModule_BackendFactory(backendProvider);
  }

  public static Supplier<String> backend(BackendServerUrl backend) {
    // This throws if ContentModule.backend ever returned null, so consumers never receive a null
    // supplier.
    return Preconditions.checkNotNullFromProvides(ContentModule.backend(backend));
  }
}

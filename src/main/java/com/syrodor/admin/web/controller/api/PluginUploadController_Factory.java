/*
 * Dagger factory that builds PluginUploadController. create() captures one provider per
 * constructor argument, and each get() pulls a current value from every provider and passes them
 * to the constructor through newInstance. The binding carries no scope, so every get() yields a
 * new controller. The static newInstance also lets code build the controller from ready values
 * without going through providers.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.UploadService;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.business.plugin.PluginCorePlugin;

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
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class PluginUploadController_Factory implements Factory<PluginUploadController> {
  private final Provider<Supplier<PluginCorePlugin>> pluginCoreProvider;

  private final Provider<UploadService> uploadServiceProvider;

  private final Provider<AdminRequestIdentity> requestIdentityProvider;

  // Private, so instances are only made through create().
  private PluginUploadController_Factory(Provider<Supplier<PluginCorePlugin>> pluginCoreProvider,
      Provider<UploadService> uploadServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    this.pluginCoreProvider = pluginCoreProvider;
    this.uploadServiceProvider = uploadServiceProvider;
    this.requestIdentityProvider = requestIdentityProvider;
  }

  @Override
  public PluginUploadController get() {
    // Providers are asked in constructor order: the plugin-core supplier, the upload service, then
    // the request identity. Whether those values are shared or fresh is decided by their own
    // providers, not here.
    return newInstance(pluginCoreProvider.get(), uploadServiceProvider.get(), requestIdentityProvider.get());
  }

  public static PluginUploadController_Factory create(
      Provider<Supplier<PluginCorePlugin>> pluginCoreProvider,
      Provider<UploadService> uploadServiceProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider) {
    // Holds the providers themselves, not their values, so nothing is resolved until get() is
    // called.
    return new PluginUploadController_Factory(pluginCoreProvider, uploadServiceProvider, requestIdentityProvider);
  }

  public static PluginUploadController newInstance(Supplier<PluginCorePlugin> pluginCore,
      UploadService uploadService, AdminRequestIdentity requestIdentity) {
    return new PluginUploadController(pluginCore, uploadService, requestIdentity);
  }
}

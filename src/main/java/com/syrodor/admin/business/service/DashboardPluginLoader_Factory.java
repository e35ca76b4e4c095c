/*
 * Dagger factory for DashboardLayoutPolicy's sibling DashboardPluginLoader, which needs only a
 * Supplier of the plugin core. get resolves the Provider to that Supplier and passes it on, so the
 * plugin core itself is not fetched here. No scope is named, and create returns a new factory on
 * each call.
 */
package com.syrodor.admin.business.service;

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
    "cast"
})
public final class DashboardPluginLoader_Factory implements Factory<DashboardPluginLoader> {
  private final Provider<Supplier<PluginCorePlugin>> pluginCoreProvider;

  private DashboardPluginLoader_Factory(
      Provider<Supplier<PluginCorePlugin>> pluginCoreProvider) {
    this.pluginCoreProvider = pluginCoreProvider;
  }

  @Override
  public DashboardPluginLoader get() {
    // Only the Supplier is obtained here; calling its get is left to the loader.
    return newInstance(pluginCoreProvider.get());
  }

  public static DashboardPluginLoader_Factory create(
      Provider<Supplier<PluginCorePlugin>> pluginCoreProvider) {
    return new DashboardPluginLoader_Factory(pluginCoreProvider);
  }

  public static DashboardPluginLoader newInstance(
      Supplier<PluginCorePlugin> pluginCore) {
    return new DashboardPluginLoader(pluginCore);
  }
}

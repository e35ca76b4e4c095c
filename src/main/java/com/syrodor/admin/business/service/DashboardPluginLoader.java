/*
 * An injectable class whose constructor the injector calls with a Supplier of PluginCorePlugin.
 */
package com.syrodor.admin.business.service;

import com.syrodor.business.plugin.PluginCorePlugin;

import jakarta.inject.Inject;

import java.util.function.Supplier;

/**
 * The dashboard panels that plugins add.
 */
public class DashboardPluginLoader {

    @Inject
    public DashboardPluginLoader(Supplier<PluginCorePlugin> pluginCore) {
    }
}

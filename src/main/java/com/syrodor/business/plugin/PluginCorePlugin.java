package com.syrodor.business.plugin;

/**
 * The program's side of the plugin host.
 */
public interface PluginCorePlugin {
}

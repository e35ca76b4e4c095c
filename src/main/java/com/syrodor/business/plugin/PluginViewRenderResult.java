package com.syrodor.business.plugin;

/**
 * A page that the plugin host rendered.
 */
public class PluginViewRenderResult {
}

package com.syrodor.business.plugin;

/**
 * What the plugin host answers when asked to refresh its cached pages.
 */
public class PluginCacheRefreshResult {
}

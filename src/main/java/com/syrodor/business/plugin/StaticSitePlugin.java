package com.syrodor.business.plugin;

/**
 * A plugin that renders part of the site as static pages.
 */
public interface StaticSitePlugin {
}

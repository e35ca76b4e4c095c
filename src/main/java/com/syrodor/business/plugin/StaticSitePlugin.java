package com.syrodor.business.plugin;

import com.syrodor.business.plugin.type.StaticSiteType;

/**
 * A plugin that renders part of the site as static pages.
 */
public interface StaticSitePlugin {
    StaticSiteType getType();
}

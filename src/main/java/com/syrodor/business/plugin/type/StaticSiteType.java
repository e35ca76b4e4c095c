package com.syrodor.business.plugin.type;

/**
 * Which part of the site a static site plugin renders.
 */
public enum StaticSiteType {
    ADMIN
}

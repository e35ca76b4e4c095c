/*
 * Base class for a navigation entry's name, URL and icon. The accessors do no check or trimming,
 * so the values stay as the request gave them.
 */
package com.syrodor.admin.business.rest.base;

/**
 * The fields of a navigation entry that a request gives.
 */
public abstract class AbstractNavEntry {
    protected String navName;
    protected String url;
    protected String icon;

    public String getNavName() {
        return navName;
    }

    public void setNavName(String navName) {
        this.navName = navName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}

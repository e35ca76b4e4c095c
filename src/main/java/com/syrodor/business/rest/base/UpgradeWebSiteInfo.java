package com.syrodor.business.rest.base;

/**
 * The upgrade settings: how often to look for a new version (seconds) and whether preview versions count.
 */
public class UpgradeWebSiteInfo {
    private Integer autoUpgradeVersion;
    private Boolean upgradePreview;

    public Integer getAutoUpgradeVersion() {
        return autoUpgradeVersion;
    }

    public Boolean getUpgradePreview() {
        return upgradePreview;
    }
}

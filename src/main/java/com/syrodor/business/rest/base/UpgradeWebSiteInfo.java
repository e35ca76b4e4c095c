package com.syrodor.business.rest.base;

import com.syrodor.common.Validator;

/**
 * The upgrade settings: how often to look for a new version (seconds), whether preview versions count and where
 * upgrade packages come from.
 */
public class UpgradeWebSiteInfo implements Validator {
    private Integer autoUpgradeVersion;
    private Boolean upgradePreview;
    private String upgradePackageSource;

    public Integer getAutoUpgradeVersion() {
        return autoUpgradeVersion;
    }

    public void setAutoUpgradeVersion(Integer autoUpgradeVersion) {
        this.autoUpgradeVersion = autoUpgradeVersion;
    }

    public Boolean getUpgradePreview() {
        return upgradePreview;
    }

    public void setUpgradePreview(Boolean upgradePreview) {
        this.upgradePreview = upgradePreview;
    }

    public String getUpgradePackageSource() {
        return upgradePackageSource;
    }

    public void setUpgradePackageSource(String upgradePackageSource) {
        this.upgradePackageSource = upgradePackageSource;
    }

    @Override
    public void doValid() {
    }
}

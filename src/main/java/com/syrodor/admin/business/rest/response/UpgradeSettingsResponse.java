/*
 * Copies three upgrade settings from an UpgradeWebSiteInfo, then adds a schedule-managed flag and
 * the update source settings, which are set afterwards.
 */
package com.syrodor.admin.business.rest.response;

import com.syrodor.business.rest.base.UpgradeWebSiteInfo;
import com.syrodor.updater.spi.UpdateSourceSettings;

public class UpgradeSettingsResponse extends UpgradeWebSiteInfo {

    private boolean scheduleManaged;
    private UpdateSourceSettings sourceSettings;

    /**
     * Only the auto-upgrade version, preview and package source are copied from info.
     * scheduleManaged starts false and sourceSettings starts null.
     */
    public UpgradeSettingsResponse(UpgradeWebSiteInfo info) {
        setAutoUpgradeVersion(info.getAutoUpgradeVersion());
        setUpgradePreview(info.getUpgradePreview());
        setUpgradePackageSource(info.getUpgradePackageSource());
    }

    public boolean isScheduleManaged() {
        return scheduleManaged;
    }

    public void setScheduleManaged(boolean scheduleManaged) {
        this.scheduleManaged = scheduleManaged;
    }

    public UpdateSourceSettings getSourceSettings() {
        return sourceSettings;
    }

    public void setSourceSettings(UpdateSourceSettings sourceSettings) {
        this.sourceSettings = sourceSettings;
    }
}

/*
 * Extends the shared upgrade site settings with an optional update source, and checks its length
 * after the inherited validation has run.
 */
package com.syrodor.admin.business.rest.request;

import com.syrodor.business.rest.base.UpgradeWebSiteInfo;
import com.syrodor.common.exception.ArgsException;

public class UpgradeSettingsRequest extends UpgradeWebSiteInfo {

    private String updateSource;

    public String getUpdateSource() {
        return updateSource;
    }

    public void setUpdateSource(String updateSource) {
        this.updateSource = updateSource;
    }

    @Override
    public void doValid() {
        super.doValid();
        // A null source passes. A source of 255 characters passes, but 256 or more throws
        // ArgsException tagged "updateSource".
        if (updateSource != null && updateSource.length() > 255) {
            throw new ArgsException("updateSource");
        }
    }
}

package com.syrodor.business.rest.response;

import com.syrodor.common.vo.Version;

/**
 * Whether a newer version than the running one is out, and which.
 */
public class CheckVersionResponse {
    private Boolean upgrade;
    private Version version;

    public Boolean getUpgrade() {
        return upgrade;
    }

    public Version getVersion() {
        return version;
    }
}

package com.syrodor.common.updater;

/**
 * Told how an upgrade goes.
 */
public interface UpgradeProgressListener {
    UpgradeProgressListener NONE = (event, data) -> {
    };

    void onProgress(String event, Object data);
}

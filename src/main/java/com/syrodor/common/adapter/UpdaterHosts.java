package com.syrodor.common.adapter;

import com.syrodor.common.Updater;
import com.syrodor.common.UpdaterTypeEnum;

/**
 * What the program's updaters can do where it runs.
 */
public final class UpdaterHosts {
    private UpdaterHosts() {
    }

    /** The updater is of the type and can install a new version while the program runs (the Docker updater can). */
    public static boolean onlineUpgradeSupported(UpdaterTypeEnum type, Updater updater) {
        return updater != null && updater.getType() == type && type == UpdaterTypeEnum.DOCKER;
    }
}

package com.syrodor.common.adapter;

import com.syrodor.common.Updater;
import com.syrodor.common.UpdaterTypeEnum;

import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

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

    /** The message of a key from the messages, or the key itself. */
    public static Function<String, String> text(Map<String, Object> messages) {
        return key -> Objects.toString(messages.get(key), key);
    }
}

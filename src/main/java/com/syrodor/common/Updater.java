package com.syrodor.common;

/**
 * The way this installation is upgraded.
 */
public class Updater {
    private final UpdaterTypeEnum type;

    public Updater(UpdaterTypeEnum type) {
        this.type = type;
    }

    public UpdaterTypeEnum getType() {
        return type;
    }
}

package com.syrodor.updater.spi;

/**
 * Whether the updater can install upgrades now (online), and if not, why.
 */
public class UpdateAvailability {
    public final boolean online;
    public final String message;

    public UpdateAvailability(boolean online, String message) {
        this.online = online;
        this.message = message;
    }
}

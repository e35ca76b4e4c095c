package com.syrodor.updater.spi;

/**
 * Where the updater takes the upgrades of a channel from; errorCode and errorMessage tell why they could not be read.
 */
public class UpdateSourceSettings {
    public boolean managedByUpdater;
    public String errorCode;
    public String errorMessage;
}

package com.syrodor.updater.spi;

/**
 * An upgrade asked of the updater: the request id and the target.
 */
public class UpdateCommand {
    public String requestId;
    public String version;
    public String buildId;
    public String channel;
}

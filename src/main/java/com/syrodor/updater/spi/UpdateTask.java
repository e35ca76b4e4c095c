package com.syrodor.updater.spi;

import java.util.Objects;

/**
 * An upgrade job as the updater reports it.
 */
public class UpdateTask {
    public String id;
    public String version;
    public String buildId;
    public String channel;
    public String state;
    public boolean recoveryRequired;

    public boolean failed() {
        return "failed".equals(state);
    }

    /** The job is the one the command asked for. */
    public boolean matches(UpdateCommand command) {
        return Objects.equals(id, command.requestId) && Objects.equals(version, command.version)
                && Objects.equals(buildId, command.buildId) && Objects.equals(channel, command.channel);
    }
}

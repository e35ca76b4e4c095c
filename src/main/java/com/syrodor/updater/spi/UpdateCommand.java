package com.syrodor.updater.spi;

/**
 * An upgrade asked of the updater: the request id and the target.
 */
public class UpdateCommand {
    public String requestId;
    public String version;
    public String buildId;
    public String channel;

    public void validate() {
        validateId(requestId);
        if (version == null || version.isBlank() || buildId == null || buildId.isBlank()
                || !"release".equals(channel) && !"preview".equals(channel)) {
            throw new IllegalArgumentException("Invalid update command");
        }
    }

    /** A request id: 1 to 128 letters, digits, '_' or '-'. */
    public static void validateId(String requestId) {
        if (requestId == null || !requestId.matches("[A-Za-z0-9_-]{1,128}")) {
            throw new IllegalArgumentException("Invalid update request id");
        }
    }
}

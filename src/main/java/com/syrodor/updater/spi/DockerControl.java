package com.syrodor.updater.spi;

import com.syrodor.common.updater.docker.DockerUpdaterProtocol;

/**
 * The calls of the Docker updater service.
 */
public interface DockerControl {
    DockerUpdaterProtocol.Capabilities capabilities();

    DockerUpdaterProtocol.SettingsResponse settings(String channel);

    DockerUpdaterProtocol.Settings saveSettings(String repository, String channel);

    DockerUpdaterProtocol.Job submit(DockerUpdaterProtocol.UpgradeRequest request);

    DockerUpdaterProtocol.Job status(String requestId);

    /** Refuses a request id that may not be sent (it becomes part of a URL path). */
    static void requestId(String requestId) {
        UpdateCommand.validateId(requestId);
    }

    /** A failed call: the HTTP status (0 when there was none usable) and the error code. */
    class RequestException extends RuntimeException {
        private final int status;
        private final String code;

        public RequestException(int status, String code) {
            super(code);
            this.status = status;
            this.code = code;
        }

        public int getStatus() {
            return status;
        }

        public String getCode() {
            return code;
        }
    }
}

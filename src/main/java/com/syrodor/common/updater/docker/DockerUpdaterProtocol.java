package com.syrodor.common.updater.docker;

import java.util.ArrayList;
import java.util.List;

/**
 * The JSON messages of the Docker updater service (protocol version 1), named as on the wire.
 */
public final class DockerUpdaterProtocol {
    private DockerUpdaterProtocol() {
    }

    public static class Capabilities {
        public int protocolVersion;
        public boolean ready;
        public String metadataBaseUrl;
        public String manifestFilename;
    }

    /** The image repository that a channel's upgrades are pulled from; "" for the running container's own. */
    public static class Settings {
        public String repository;
        public String channel;
    }

    public static class SettingsResponse {
        public Settings settings;
        public String currentRepository;
        public List<Image> images = new ArrayList<>();
    }

    public static class Image {
        public String repository;
    }

    public static class UpgradeRequest {
        public String requestId;
        public String version;
        public String buildId;
        public String channel;
    }

    public static class ErrorResponse {
        public String code;
    }

    /** An upgrade job; its phase is queued, pulling, replacing, checking, succeeded, failed or interrupted. */
    public static class Job {
        public String id;
        public String version;
        public String buildId;
        public String channel;
        public String phase;
        public boolean recoveryRequired;

        public boolean terminal() {
            return "succeeded".equals(phase) || "failed".equals(phase) || "interrupted".equals(phase);
        }
    }
}

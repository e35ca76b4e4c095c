/*
 * Holds three read-only strings for a release: its version, artifact version and build id, with no
 * setters.
 */
package com.syrodor.common.vo;

/**
 * A released version of the program.
 */
public class Version {
    private String version;
    private String artifactVersion;
    private String buildId;

    public String getVersion() {
        return version;
    }

    public String getArtifactVersion() {
        return artifactVersion;
    }

    public String getBuildId() {
        return buildId;
    }
}

package com.syrodor.updater.spi;

/**
 * Where the Docker updater service is and how to reach it, and the version catalogue it must agree on.
 */
public class DockerConnection {
    public String url;
    public String token;
    public String metadataOrigin;
    public String manifestFilename;
}

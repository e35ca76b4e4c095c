package com.syrodor.updater.common;

import java.net.URI;

/**
 * Where the version catalogue keeps a channel's version information: origin/channel/manifest.
 */
public class DefaultUpdateCatalog {

    /** The address of the channel's manifest; IllegalArgumentException for an origin, manifest or channel that is not valid. */
    public URI metadataUri(String origin, String manifestFilename, String channel) {
        URI base = URI.create(origin == null ? "" : origin.replaceAll("/+$", ""));
        if (!("http".equals(base.getScheme()) || "https".equals(base.getScheme())) || base.getHost() == null
                || base.getUserInfo() != null || base.getQuery() != null || base.getFragment() != null
                || manifestFilename == null || !manifestFilename.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*")
                || !"release".equals(channel) && !"preview".equals(channel)) {
            throw new IllegalArgumentException("Invalid version catalogue");
        }
        return URI.create(base + "/" + channel + "/" + manifestFilename).normalize();
    }
}

/*
 * Fetches a channel's newest version from the version catalogue over HTTP and turns it into a
 * Version. Each call reads the current UpdateContext from the supplier, builds the manifest
 * address with DefaultUpdateCatalog and sends a GET through the context's HTTP sender. It throws
 * IOException when no version with a build id comes back. The plugin lifecycle methods do no work:
 * it never auto-starts and reports itself as not started.
 */
package com.syrodor.updater.common;

import com.google.gson.Gson;
import com.syrodor.business.updater.UpdateVersionInfoPlugin;
import com.syrodor.common.vo.Version;
import com.syrodor.updater.spi.UpdateContext;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.function.Supplier;

/**
 * Reads a channel's newest version from the version catalogue: the JSON {version, artifactVersion, buildId} at
 * the context's metadata origin, /channel/manifest.
 */
public final class CatalogVersionInfoPlugin implements UpdateVersionInfoPlugin {
    private static final Gson GSON = new Gson();
    private final DefaultUpdateCatalog catalog = new DefaultUpdateCatalog();
    /**
     * A supplier rather than a fixed context, so each lookup uses the connection settings current
     * at that call.
     */
    private final Supplier<UpdateContext> context;

    public CatalogVersionInfoPlugin(Supplier<UpdateContext> context) {
        this.context = context;
    }

    @Override
    public Version latest(String channel) throws IOException, InterruptedException {
        UpdateContext current = context.get();
        // Throws IllegalArgumentException for an invalid origin, manifest name or channel before
        // any request is sent.
        URI uri = catalog.metadataUri(current.docker.metadataOrigin, current.docker.manifestFilename, channel);
        HttpResponse<String> response = current.http.send(HttpRequest.newBuilder(uri).timeout(Duration.ofSeconds(30))
                .header("Accept", "application/json").GET().build());
        // A non-200 answer skips parsing and leads to the IOException below; an empty 200 body
        // also parses to null.
        Version version = response.statusCode() == 200 ? GSON.fromJson(response.body(), Version.class) : null;
        // A version with no build id or a blank one is refused, with the address and status in the
        // message.
        if (version == null || version.getBuildId() == null || version.getBuildId().isBlank()) {
            throw new IOException("No version information at " + uri + " (status " + response.statusCode() + ")");
        }
        return version;
    }

    @Override
    public boolean autoStart() {
        return false;
    }

    @Override
    public boolean start() {
        return true;
    }

    @Override
    public boolean isStarted() {
        return false;
    }

    @Override
    public boolean stop() {
        return true;
    }
}

package com.syrodor.common;

import com.syrodor.updater.common.PackageUpdateProvider;
import com.syrodor.updater.spi.DockerConnection;
import com.syrodor.updater.spi.UpdateContext;
import com.syrodor.updater.spi.UpdateOperations;

import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ServiceLoader;

/**
 * The way this installation is upgraded: the updater of its type, found among the update providers
 * (META-INF/services/com.syrodor.updater.common.PackageUpdateProvider), over the updater service that the settings name.
 */
public class Updater {
    /** The file name of a channel's version information in the version catalogue. */
    public static final String MANIFEST = "version.json";
    private final UpdaterTypeEnum type;

    public Updater(UpdaterTypeEnum type) {
        this.type = type;
    }

    public UpdaterTypeEnum getType() {
        return type;
    }

    /** What the updater can do now, with the settings as they are now. */
    public UpdateOperations operations() {
        for (PackageUpdateProvider provider : ServiceLoader.load(PackageUpdateProvider.class)) {
            if (provider.getType() == type) {
                return provider.operations(context(), null);
            }
        }
        throw new IllegalStateException("No updater of type " + type);
    }

    /**
     * The updater service (SYRODOR_UPDATER_URL, its token SYRODOR_UPDATER_TOKEN), the version catalogue
     * (SYRODOR_UPDATER_METADATA_URL, by default the updater service's /metadata) and HTTP through the JDK's client.
     */
    public UpdateContext context() {
        UpdateContext context = new UpdateContext();
        context.docker = new DockerConnection();
        context.docker.url = SyroDorConfig.setting("SYRODOR_UPDATER_URL", null);
        context.docker.token = SyroDorConfig.setting("SYRODOR_UPDATER_TOKEN", null);
        context.docker.metadataOrigin = SyroDorConfig.setting("SYRODOR_UPDATER_METADATA_URL",
                context.docker.url == null ? null : context.docker.url.replaceAll("/+$", "") + "/metadata");
        context.docker.manifestFilename = MANIFEST;
        context.http = request -> Http.CLIENT.send(request, HttpResponse.BodyHandlers.ofString());
        return context;
    }

    private static final class Http {
        static final HttpClient CLIENT = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();
    }
}

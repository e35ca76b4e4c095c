package com.syrodor.updater.docker;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.syrodor.common.UpdaterTypeEnum;
import com.syrodor.common.updater.docker.DockerUpdaterProtocol;
import com.syrodor.updater.common.DefaultUpdateCatalog;
import com.syrodor.updater.common.HostedUpdater;
import com.syrodor.updater.spi.DockerConnection;
import com.syrodor.updater.spi.DockerControl;
import com.syrodor.updater.spi.UpdateContext;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Objects;

public final class DockerImageUpdater extends HostedUpdater implements DockerControl {

    /**
     * One shared Gson instance writes request bodies and reads every response.
     */
    private static final Gson GSON = new Gson();

    private final URI base;
    private final DockerConnection connection;
    private final DefaultUpdateCatalog catalog = new DefaultUpdateCatalog();

    public DockerImageUpdater(UpdateContext context) {
        super(context, UpdaterTypeEnum.DOCKER);
        this.connection = Objects.requireNonNull(context.docker, "Docker updater is not configured");
        // The token must be 32 to 256 characters drawn from letters, digits, underscore and
        // hyphen. A null URL or token, or any other character, rejects the configuration.
        if (connection.url == null || connection.token == null || !connection.token.matches("[A-Za-z0-9_-]{32,256}")) {
            throw new IllegalStateException("Docker updater is not configured");
        }
        this.base = URI.create(connection.url.endsWith("/") ? connection.url : connection.url + "/");
        if (!("http".equals(base.getScheme()) || "https".equals(base.getScheme()))
                || base.getHost() == null || base.getUserInfo() != null
                || base.getQuery() != null || base.getFragment() != null || !"/".equals(base.getPath())) {
            throw new IllegalArgumentException("Invalid SYRODOR_UPDATER_URL");
        }
        catalog.metadataUri(connection.metadataOrigin, connection.manifestFilename, "release");
        // Every request is sent through this capability, so construction fails without it.
        Objects.requireNonNull(context.http, "Missing host HTTP capability");
    }

    @Override
    public DockerUpdaterProtocol.Capabilities capabilities() {
        DockerUpdaterProtocol.Capabilities value = call("GET", "v1/capabilities", null,
                DockerUpdaterProtocol.Capabilities.class);
        // The URI built from the local origin and filename is compared with the one built from the
        // values the service reports. A mismatch, a protocol version other than 1, or a service
        // that is not ready all raise status 0 with the code updater_configuration_mismatch.
        if (value.protocolVersion != 1 || !value.ready
                || !Objects.equals(
                        catalog.metadataUri(connection.metadataOrigin, connection.manifestFilename, "release"),
                        catalog.metadataUri(value.metadataBaseUrl, value.manifestFilename, "release"))) {
            throw new RequestException(0, "updater_configuration_mismatch");
        }
        return value;
    }

    @Override
    public DockerUpdaterProtocol.SettingsResponse settings(String channel) {
        channel(channel);
        capabilities();
        // The preview channel reads v1/settings/preview, and release reads v1/settings.
        return call("GET", "v1/settings" + ("preview".equals(channel) ? "/preview" : ""), null,
                DockerUpdaterProtocol.SettingsResponse.class);
    }

    @Override
    public DockerUpdaterProtocol.Settings saveSettings(String repository, String channel) {
        channel(channel);
        capabilities();
        DockerUpdaterProtocol.Settings settings = new DockerUpdaterProtocol.Settings();
        // A null repository throws only after the capabilities round trip has already run.
        settings.repository = Objects.requireNonNull(repository);
        settings.channel = channel;
        return call("PUT", "v1/settings", settings, DockerUpdaterProtocol.Settings.class);
    }

    @Override
    public DockerUpdaterProtocol.Job submit(DockerUpdaterProtocol.UpgradeRequest request) {
        DockerControl.requestId(request.requestId);
        channel(request.channel);
        capabilities();
        return call("POST", "v1/upgrades", request, DockerUpdaterProtocol.Job.class);
    }

    @Override
    public DockerUpdaterProtocol.Job status(String requestId) {
        // The id is appended to the path unchanged, so it must pass the check before the request
        // is built.
        DockerControl.requestId(requestId);
        return call("GET", "v1/upgrades/" + requestId, null, DockerUpdaterProtocol.Job.class);
    }

    private static void channel(String channel) {
        if (!"release".equals(channel) && !"preview".equals(channel)) {
            throw new IllegalArgumentException("Invalid update channel");
        }
    }

    /**
     * Status 0 in the exceptions thrown here means no usable HTTP status exists.
     */
    private <T> T call(String method, String relativePath, Object payload, Class<T> responseType) {
        try {
            HttpRequest.Builder builder = HttpRequest.newBuilder(base.resolve(relativePath))
                    .timeout(Duration.ofSeconds(30))
                    .header("Authorization", "Bearer " + connection.token)
                    .header("Accept", "application/json");
            // Content-Type is set only when a body is sent, and requests without a payload use an
            // empty body.
            if (payload != null) {
                builder.header("Content-Type", "application/json");
            }
            builder.method(method, payload == null ? HttpRequest.BodyPublishers.noBody()
                    : HttpRequest.BodyPublishers.ofString(GSON.toJson(payload)));
            HttpResponse<String> response = context.http.send(builder.build());
            if (response.statusCode() != 200 && response.statusCode() != 202) {
                throw readError(response);
            }
            T value = GSON.fromJson(response.body(), responseType);
            // Gson returns null for an empty body, so an empty success response counts as invalid.
            if (value == null) {
                throw new RequestException(0, "updater_invalid_response");
            }
            return value;
        } catch (RequestException error) {
            throw error;
        } catch (JsonParseException error) {
            throw new RequestException(0, "updater_invalid_response");
        } catch (Exception error) {
            // The interrupt flag is restored so that callers further up can still see the
            // interruption.
            if (error instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            throw new RequestException(0, "updater_unavailable");
        }
    }

    /**
     * Only the two metadata codes are taken from the error body; any other code in the body is
     * ignored. Otherwise 401 or 403 gives updater_unauthorized, and any other status, such as 500,
     * gives updater_request_failed, with the HTTP status kept in both cases.
     */
    private RequestException readError(HttpResponse<String> response) {
        try {
            DockerUpdaterProtocol.ErrorResponse error = GSON.fromJson(response.body(),
                    DockerUpdaterProtocol.ErrorResponse.class);
            if (error != null
                    && ("metadata_unavailable".equals(error.code) || "metadata_not_found".equals(error.code))) {
                return new RequestException(response.statusCode(), error.code);
            }
        } catch (JsonParseException ignored) {
            // Fall back to the status-based error below.
        }
        int status = response.statusCode();
        return new RequestException(status, status == 401 || status == 403
                ? "updater_unauthorized" : "updater_request_failed");
    }
}

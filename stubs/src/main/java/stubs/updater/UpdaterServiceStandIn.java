/*
 * Stand-in for the Docker updater service, an outside program that pulls the program's images and replaces its
 * container. This one pulls and replaces nothing: it answers the service's calls (protocol 1) on loopback and moves
 * each submitted job through the phases from its submission time, one phase per step.
 * - Every /v1 call needs "Authorization: Bearer <token>" (else 401).
 * - GET /v1/capabilities: protocol 1, ready, its version catalogue (http://<host of the request>/metadata, version.json).
 * - GET /v1/settings[/preview]: the channel's repository ("" = the running container's), the current repository and the
 *   images it can pull; PUT /v1/settings {repository, channel} stores a channel's repository (one of those, or "").
 * - POST /v1/upgrades {requestId, version, buildId, channel}: 202 and the job, queued; a job whose target is the one
 *   the catalogue names for the channel goes pulling, replacing, checking, succeeded; any other fails after pulling
 *   (no such image). 409 upgrade_in_progress while another job runs, request_id_conflict for a reused id.
 * - GET /v1/upgrades/<id>: the job now, or 404.
 * - GET /metadata/<release|preview>/version.json: the file of that name in the metadata folder (the version catalogue).
 * Settings (system property or environment): SYRODOR_UPDATER_PORT (default 8099, 0 a free port), SYRODOR_UPDATER_TOKEN
 * (32 to 256 of A-Z a-z 0-9 _ -), SYRODOR_UPDATER_METADATA_DIR (default updater-metadata), SYRODOR_UPDATER_IMAGES
 * (the repositories, comma-separated; the first is the running one; default syrodor/admin).
 */
package stubs.updater;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class UpdaterServiceStandIn {
    private static final Gson GSON = new Gson();
    private static final List<String> PASSED = List.of("queued", "pulling", "replacing", "checking", "succeeded");
    private static final List<String> FAILING = List.of("queued", "pulling", "failed");
    private final HttpServer server;
    private final String token;
    private final Path metadata;
    private final List<String> images;
    private final long stepMillis;
    private final Map<String, String> repositories = new ConcurrentHashMap<>(Map.of("release", "", "preview", ""));
    private final Map<String, Job> jobs = new ConcurrentHashMap<>();

    private UpdaterServiceStandIn(int port, String token, Path metadata, List<String> images, long stepMillis)
            throws IOException {
        if (token == null || !token.matches("[A-Za-z0-9_-]{32,256}")) {
            throw new IllegalArgumentException("Set SYRODOR_UPDATER_TOKEN: 32 to 256 of A-Z a-z 0-9 _ -");
        }
        this.token = token;
        this.metadata = metadata;
        this.images = images;
        this.stepMillis = stepMillis;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        UpdaterServiceStandIn standIn = start(Integer.parseInt(setting("SYRODOR_UPDATER_PORT", "8099")),
                setting("SYRODOR_UPDATER_TOKEN", null), Path.of(setting("SYRODOR_UPDATER_METADATA_DIR", "updater-metadata")),
                List.of(setting("SYRODOR_UPDATER_IMAGES", "syrodor/admin").split(",")), 1000);
        System.out.println("Updater service stand-in on http://127.0.0.1:" + standIn.port() + ", version catalogue from "
                + standIn.metadata.toAbsolutePath());
    }

    public static UpdaterServiceStandIn start(int port, String token, Path metadata, List<String> images, long stepMillis)
            throws IOException {
        return new UpdaterServiceStandIn(port, token, metadata, images, stepMillis);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static String setting(String name, String fallback) {
        String value = System.getProperty(name, System.getenv(name));
        return value == null || value.isBlank() ? fallback : value;
    }

    private static final class Job {
        String id;
        String version;
        String buildId;
        String channel;
        transient long submittedAt;
        transient List<String> phases;
        String phase;
        boolean recoveryRequired;

        Job now(long stepMillis) {
            // The phase comes only from elapsed time, not from any work: whole steps since
            // submission index the phase list, capped at its last entry. With stepMillis 1000, a
            // passing job read at 2500 ms shows "replacing" (index 2) and stays "succeeded" from
            // 4000 ms on; a failing job shows "failed" from 2000 ms.
            phase = phases.get((int) Math.min(phases.size() - 1, (System.currentTimeMillis() - submittedAt) / stepMillis));
            return this;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            if (path.startsWith("/metadata/") && "GET".equals(method)) {
                String[] parts = path.split("/");
                Path file = metadata.resolve(parts.length == 4 && parts[2].matches("release|preview")
                        && parts[3].equals("version.json") ? parts[2] + "/version.json" : "missing");
                if (Files.isRegularFile(file)) {
                    send(exchange, 200, Files.readString(file));
                } else {
                    error(exchange, 404, "metadata_not_found");
                }
                return;
            }
            if (!("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                error(exchange, 401, "unauthorized");
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println(method + " " + path + (body.isEmpty() ? "" : " " + body));
            if ("GET".equals(method) && "/v1/capabilities".equals(path)) {
                JsonObject capabilities = new JsonObject();
                capabilities.addProperty("protocolVersion", 1);
                capabilities.addProperty("ready", true);
                capabilities.addProperty("metadataBaseUrl", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/metadata");
                capabilities.addProperty("manifestFilename", "version.json");
                send(exchange, 200, capabilities.toString());
            } else if ("GET".equals(method) && path.matches("/v1/settings(/preview)?")) {
                send(exchange, 200, settings(path.endsWith("/preview") ? "preview" : "release"));
            } else if ("PUT".equals(method) && "/v1/settings".equals(path)) {
                JsonObject saved = json(body);
                String repository = saved == null ? null : string(saved, "repository");
                String channel = saved == null ? null : string(saved, "channel");
                if (repository == null || !repository.isEmpty() && !images.contains(repository)
                        || !repositories.containsKey(Objects.toString(channel, ""))) {
                    error(exchange, 400, "invalid_settings");
                    return;
                }
                repositories.put(channel, repository);
                send(exchange, 200, saved.toString());
            } else if ("POST".equals(method) && "/v1/upgrades".equals(path)) {
                submit(exchange, body);
            } else if ("GET".equals(method) && path.startsWith("/v1/upgrades/")) {
                Job job = jobs.get(path.substring("/v1/upgrades/".length()));
                if (job == null) {
                    error(exchange, 404, "not_found");
                } else {
                    send(exchange, 200, GSON.toJson(job.now(stepMillis)));
                }
            } else {
                error(exchange, 404, "not_found");
            }
        }
    }

    private String settings(String channel) {
        JsonObject answer = new JsonObject();
        JsonObject settings = new JsonObject();
        settings.addProperty("repository", repositories.get(channel));
        settings.addProperty("channel", channel);
        answer.add("settings", settings);
        answer.addProperty("currentRepository", images.get(0));
        List<Map<String, String>> list = new ArrayList<>();
        images.forEach(image -> list.add(Map.of("repository", image)));
        answer.add("images", GSON.toJsonTree(list));
        return answer.toString();
    }

    private synchronized void submit(HttpExchange exchange, String body) throws IOException {
        JsonObject fields = json(body);
        Job request = new Job();
        request.id = fields == null ? null : string(fields, "requestId");
        request.version = fields == null ? null : string(fields, "version");
        request.buildId = fields == null ? null : string(fields, "buildId");
        request.channel = fields == null ? null : string(fields, "channel");
        if (request.id == null || !request.id.matches("[A-Za-z0-9_-]{1,128}") || request.version == null
                || request.buildId == null || !repositories.containsKey(Objects.toString(request.channel, ""))) {
            error(exchange, 400, "invalid_request");
            return;
        }
        Job known = jobs.get(request.id);
        if (known != null) {
            if (known.version.equals(request.version) && known.buildId.equals(request.buildId)
                    && known.channel.equals(request.channel)) {
                send(exchange, 202, GSON.toJson(known.now(stepMillis)));
            } else {
                error(exchange, 409, "request_id_conflict");
            }
            return;
        }
        if (jobs.values().stream().anyMatch(job -> !List.of("succeeded", "failed").contains(job.now(stepMillis).phase))) {
            error(exchange, 409, "upgrade_in_progress");
            return;
        }
        JsonObject target = catalogue(request.channel);
        // The outcome is settled here at submission by matching the request against the channel's
        // version.json, with artifactVersion taking precedence over version, and no image is
        // looked up. A catalogue that is missing or not a JSON object makes target null, so the
        // job always gets the failing phases.
        boolean listed = target != null && request.buildId.equals(string(target, "buildId"))
                && request.version.equals(Objects.requireNonNullElse(string(target, "artifactVersion"), string(target, "version")));
        request.submittedAt = System.currentTimeMillis();
        request.phases = listed ? PASSED : FAILING;
        jobs.put(request.id, request);
        send(exchange, 202, GSON.toJson(request.now(stepMillis)));
    }

    private JsonObject catalogue(String channel) throws IOException {
        Path file = metadata.resolve(channel + "/version.json");
        return Files.isRegularFile(file) ? json(Files.readString(file)) : null;
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && object.get(name).isJsonPrimitive() ? object.get(name).getAsString() : null;
    }

    private static JsonObject json(String text) {
        try {
            return GSON.fromJson(text, JsonObject.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static void error(HttpExchange exchange, int status, String code) throws IOException {
        send(exchange, status, "{\"code\":\"" + code + "\"}");
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}

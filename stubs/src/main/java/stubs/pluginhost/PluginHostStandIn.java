/*
 * Stand-in for the plugin host, an outside program that runs the site's plugins beside the program. This one runs no
 * plugin code: it knows a list of plugin scheduled tasks, each with its interval, and when the program asks it to run
 * the due ones it runs each due task (records when it ran) and reports it, within the budget it is given.
 * - POST /v1/scheduler/tick {runId, userId, budgetMillis}: {triggerId (the runId), children [{automationId, name,
 *   status (success or skipped), reason (insufficient_budget), runId, startedAt, finishedAt}], uncertainCount,
 *   failedCount}; a task is due when it never ran or its interval has passed since its last run; a task that needs
 *   more of the budget than is left (TASK_MILLIS each) is skipped and stays due.
 * Settings (system property or environment): SYRODOR_PLUGIN_HOST_PORT (default 8097, 0 a free port),
 * SYRODOR_PLUGIN_HOST_TASKS (name:minutes, comma-separated; default sitemap:60).
 */
package stubs.pluginhost;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PluginHostStandIn {
    private static final Gson GSON = new Gson();
    private static final long TASK_MILLIS = 1000;
    private final HttpServer server;
    private final Map<String, Long> intervals = new LinkedHashMap<>();
    private final Map<String, Long> lastRuns = new LinkedHashMap<>();

    private PluginHostStandIn(int port, String tasks) throws IOException {
        for (String task : tasks.split(",")) {
            String[] parts = task.trim().split(":");
            intervals.put(parts[0], Long.parseLong(parts[1]) * 60_000L);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/scheduler/tick", this::tick);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        PluginHostStandIn standIn = start(Integer.parseInt(setting("SYRODOR_PLUGIN_HOST_PORT", "8097")),
                setting("SYRODOR_PLUGIN_HOST_TASKS", "sitemap:60"));
        System.out.println("Plugin host stand-in on http://127.0.0.1:" + standIn.port() + ", tasks " + standIn.intervals);
    }

    public static PluginHostStandIn start(int port, String tasks) throws IOException {
        return new PluginHostStandIn(port, tasks);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static String setting(String name, String defaultValue) {
        String value = System.getProperty(name, System.getenv(name));
        return value == null || value.isBlank() ? defaultValue : value;
    }

    private synchronized void tick(HttpExchange exchange) throws IOException {
        try (exchange) {
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            JsonObject request = GSON.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                    JsonObject.class);
            String runId = request.get("runId").getAsString();
            long budget = request.get("budgetMillis").getAsLong();
            long now = System.currentTimeMillis();
            List<Map<String, Object>> children = new ArrayList<>();
            for (Map.Entry<String, Long> task : intervals.entrySet()) {
                Long last = lastRuns.get(task.getKey());
                if (last != null && now - last < task.getValue()) {
                    continue;
                }
                Map<String, Object> child = new LinkedHashMap<>();
                child.put("automationId", task.getKey());
                child.put("name", task.getKey());
                if (budget < TASK_MILLIS) {
                    child.put("status", "skipped");
                    child.put("reason", "insufficient_budget");
                } else {
                    budget -= TASK_MILLIS;
                    lastRuns.put(task.getKey(), now);
                    child.put("status", "success");
                    child.put("runId", runId + ":" + task.getKey());
                    child.put("startedAt", now);
                    child.put("finishedAt", System.currentTimeMillis());
                }
                children.add(child);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("triggerId", runId);
            body.put("children", children);
            body.put("uncertainCount", 0);
            body.put("failedCount", 0);
            byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        }
    }
}

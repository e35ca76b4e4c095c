/*
 * Links the program to an external plugin host. The IPlugin lifecycle methods only flip a volatile
 * started flag, and tickScheduledTasks sends a run to the host over HTTP. With no host set, a tick
 * reports that nothing was done. Otherwise the JSON answer is read into a
 * PluginSchedulerTickResult, and transport, status, interrupt and parse failures reach the caller
 * as IOException.
 */
package com.syrodor.business.plugin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.syrodor.common.SyroDorConfig;
import com.syrodor.common.vo.PublicWebSiteInfo;
import com.syrodor.plugin.IPlugin;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

/**
 * Links the program to the plugin host, which runs the site's plugins beside it on the same database.
 */
public class PluginCorePluginImpl implements PluginCorePlugin, IPlugin {
    private static final Gson GSON = new Gson();
    /**
     * volatile, so a thread calling isStarted sees a start or stop made on another thread.
     */
    private volatile boolean started;

    public PluginCorePluginImpl(File dbProperties, String contextPath, IntSupplier port, Supplier<PublicWebSiteInfo> site) {
    }

    @Override
    public boolean autoStart() {
        return true;
    }

    @Override
    public boolean start() {
        started = true;
        return true;
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public boolean stop() {
        started = false;
        return true;
    }

    /**
     * Asks the plugin host (setting SYRODOR_PLUGIN_HOST_URL) to run the plugins' due scheduled tasks within the budget.
     * Without a plugin host no plugin runs, so none has a task to run.
     */
    @Override
    public PluginSchedulerTickResult tickScheduledTasks(String runId, int userId, long budgetMillis) throws IOException {
        String host = SyroDorConfig.setting("SYRODOR_PLUGIN_HOST_URL", null);
        if (host == null) {
            // The empty result keeps the run's id, with no children and both counts at zero.
            PluginSchedulerTickResult result = new PluginSchedulerTickResult();
            result.triggerId = runId;
            return result;
        }
        JsonObject body = new JsonObject();
        body.addProperty("runId", runId);
        body.addProperty("userId", userId);
        body.addProperty("budgetMillis", budgetMillis);
        // Trailing slashes are stripped before the path is added, so a host ending in "/" or "//"
        // gives a single slash. A value that is not a valid URI makes URI.create throw
        // IllegalArgumentException, which is not wrapped. The timeout is the budget, raised to 1
        // ms when the budget is zero or negative, because HttpRequest refuses a timeout that is
        // not positive.
        HttpRequest request = HttpRequest.newBuilder(URI.create(host.replaceAll("/+$", "") + "/v1/scheduler/tick"))
                .timeout(Duration.ofMillis(Math.max(1, budgetMillis))).header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build();
        try {
            HttpResponse<String> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
            if (response.statusCode() != 200) {
                throw new IOException("The plugin host answered " + response.statusCode());
            }
            // An empty body makes Gson return null rather than throw.
            return GSON.fromJson(response.body(), PluginSchedulerTickResult.class);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so that callers further up can still see it.
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while the plugin host ran the tasks", e);
        } catch (JsonParseException e) {
            throw new IOException("The plugin host's answer is not a tick result", e);
        }
    }
}

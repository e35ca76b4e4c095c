package com.syrodor.admin.web;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hibegin.common.dao.DAO;
import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.Running;
import com.syrodor.admin.web.di.automation.AutomationComponent;
import com.syrodor.business.di.ServiceComponent;
import com.syrodor.updater.spi.UpdateCommand;
import com.syrodor.updater.spi.UpdateOperations;
import com.syrodor.updater.spi.UpdateTask;
import com.syrodor.util.I18nUtil;
import com.syrodor.common.adapter.UpdaterHosts;
import com.syrodor.common.updater.UpgradeProgressListener;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import stubs.updater.UpdaterServiceStandIn;

import java.net.http.HttpRequest;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Upgrades through the updater service (its stand-in, in-process): the settings, the automatic upgrade, a failed job. */
class UpgradeTest {
    private static final String TOKEN = "t".repeat(40);
    private static UpdaterServiceStandIn updater;
    private static Running running;
    private static String cookie;

    @BeforeAll
    static void start() throws Exception {
        Path metadata = Files.createTempDirectory("updater-metadata");
        Files.createDirectories(metadata.resolve("release"));
        // The release channel announces version 2.0.0 with build id build-2; the auto-upgrade test
        // later sets the running build to that same id.
        Files.writeString(metadata.resolve("release/version.json"), "{\"version\":\"2.0.0\",\"buildId\":\"build-2\"}");
        updater = UpdaterServiceStandIn.start(0, TOKEN, metadata, List.of("syrodor/admin", "syrodor/edge"), 100);
        System.setProperty("SYRODOR_UPDATER_URL", "http://127.0.0.1:" + updater.port());
        System.setProperty("SYRODOR_UPDATER_TOKEN", TOKEN);
        running = Running.withAdministrator();
        cookie = running.signIn();
        // The automation plugin is stopped and its defaults initialized; the auto-upgrade test
        // then advances it by calling tick itself.
        running.get(AutomationComponent.class).plugin().stop();
        running.get(AutomationComponent.class).defaults().initialize();
    }

    @AfterAll
    static void stop() {
        // The application is closed before the updater, and the properties are cleared so later
        // test classes do not inherit them.
        running.close();
        updater.stop();
        System.clearProperty("SYRODOR_UPDATER_URL");
        System.clearProperty("SYRODOR_UPDATER_TOKEN");
    }

    /**
     * Sends a GET when json is null, otherwise a JSON POST, and parses the body whatever the
     * status, so refusals are read from the "error" member.
     */
    private static JsonObject answer(String path, String json) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(running.uri(path)).header("Cookie", cookie);
        return JsonParser.parseString(running.send(json == null ? request : request.header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(json))).body()).getAsJsonObject();
    }

    /**
     * Looks up a system task by type in the assistant settings; it fails with the type as message
     * when none matches.
     */
    private static JsonObject systemTask(String type) throws Exception {
        for (var item : answer("/api/admin/assistant/settings", null).getAsJsonObject("data")
                .getAsJsonObject("maintenance").getAsJsonArray("systemTasks")) {
            if (type.equals(item.getAsJsonObject().get("type").getAsString())) {
                return item.getAsJsonObject();
            }
        }
        throw new AssertionError(type);
    }

    /**
     * Runs the task by id and the revision read with it, so the task must be read fresh before
     * each run.
     */
    private static JsonObject run(JsonObject task) throws Exception {
        return answer("/api/admin/assistant/run", "{\"id\":\"" + task.get("id").getAsString() + "\",\"revision\":"
                + task.get("revision").getAsLong() + "}").getAsJsonObject("data");
    }

    /**
     * Polls the updater's status up to 50 times, 50 ms apart (about 2.5 seconds), and returns the
     * first state that is neither queued nor running; otherwise it fails with the request id.
     */
    private static UpdateTask finished(String requestId) throws Exception {
        UpdateOperations operations = running.application.getConfig().getUpdater().operations();
        for (int i = 0; i < 50; i++) {
            UpdateTask task = operations.status(requestId, UpdaterHosts.text(I18nUtil.getBackend()));
            if (!"queued".equals(task.state) && !"running".equals(task.state)) {
                return task;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(requestId);
    }

    @Test
    void settingsReadSavedAndRolledBack() throws Exception {
        // Before any save the source is empty, the settings are marked as managed by the updater,
        // and three options are offered.
        JsonObject read = answer("/api/admin/website/upgrade", null).getAsJsonObject("data").getAsJsonObject("sourceSettings");
        assertTrue(read.get("managedByUpdater").getAsBoolean());
        assertEquals("", read.get("source").getAsString());
        assertEquals(3, read.getAsJsonArray("options").size());

        assertTrue(answer("/api/admin/website/upgrade/save", "{\"upgradePreview\":false,\"updateSource\":\"syrodor/edge\"}")
                .get("data").getAsBoolean());
        assertEquals("syrodor/edge", answer("/api/admin/website/upgrade", null).getAsJsonObject("data")
                .getAsJsonObject("sourceSettings").get("source").getAsString());
        assertEquals(400, answer("/api/admin/website/upgrade/save", "{\"updateSource\":\"other/repo\"}").get("error").getAsInt());
        assertEquals(400, answer("/api/admin/website/upgrade/save", "{\"autoUpgradeVersion\":3600}").get("error").getAsInt());

        DAO dao = new DAO(running.get(DataSourceWrapper.class));
        // This SQLite trigger aborts any update of the upgradePreview row, so a save that writes
        // that row fails with 500 partway through.
        dao.execute("CREATE TRIGGER refuse BEFORE UPDATE ON website WHEN NEW.name='upgradePreview' BEGIN SELECT RAISE(ABORT, 'refused'); END");
        try {
            assertEquals(500, running.send(HttpRequest.newBuilder(running.uri("/api/admin/website/upgrade/save"))
                    .header("Cookie", cookie).POST(HttpRequest.BodyPublishers.ofString("{\"updateSource\":\"syrodor/admin\"}")))
                    .statusCode());
        } finally {
            dao.execute("DROP TRIGGER refuse");
        }
        // The source saved earlier is still in place, so the failed save changed nothing, not even
        // the source it carried.
        assertEquals("syrodor/edge", answer("/api/admin/website/upgrade", null).getAsJsonObject("data")
                .getAsJsonObject("sourceSettings").get("source").getAsString());
    }

    @Test
    void automaticUpgradeSubmittedAndFollowedToSuccess() throws Exception {
        JsonObject check = run(systemTask("system.check-version"));
        assertEquals("A newer version is out.", check.get("summary").getAsString(), check.toString());

        JsonObject task = systemTask("system.auto-upgrade");
        // Enabling the task returns it with a new revision, which run() then uses.
        task = answer("/api/admin/assistant/enabled", "{\"id\":\"" + task.get("id").getAsString() + "\",\"revision\":"
                + task.get("revision").getAsLong() + ",\"enabled\":true}").getAsJsonObject("data");
        JsonObject submitted = run(task);
        assertEquals("submitted", submitted.get("status").getAsString(), submitted.toString());
        String runId = submitted.get("id").getAsString();
        // The updater request id is "assistant_" followed by the run id with dots turned into
        // underscores.
        assertEquals("succeeded", finished("assistant_" + runId.replace('.', '_')).state);

        // The running build is set to the one the metadata announced for this single tick, and
        // cleared in finally so other tests still see the old build.
        System.setProperty("SYRODOR_BUILD_ID", "build-2");
        try {
            running.get(AutomationComponent.class).ticks().tick("internal", null, 60_000);
        } finally {
            System.clearProperty("SYRODOR_BUILD_ID");
        }
        JsonObject done = answer("/api/admin/assistant/detail?id=" + runId, null).getAsJsonObject("data");
        assertEquals("success", done.get("status").getAsString(), done.toString());
        assertEquals("The upgrade is finished.", done.get("summary").getAsString());
    }

    @Test
    void failedJobReportedAsFailed() throws Exception {
        // A command built by hand, with a build id other than the one the metadata announces, that
        // the updater is expected to fail.
        UpdateCommand command = new UpdateCommand();
        command.requestId = "manual_1";
        command.version = "2.0.0";
        command.buildId = "build-9";
        command.channel = "release";
        UpdateTask queued = running.get(ServiceComponent.class).upgrades().submitUpgrade(command,
                UpgradeProgressListener.NONE, I18nUtil.getBackend());
        assertEquals("queued", queued.state);
        UpdateTask failed = finished("manual_1");
        assertTrue(failed.failed());
        assertEquals("error", failed.stage);
        assertEquals("The updater could not install the upgrade.", failed.message);
        // The failure ends in the error stage with a message, and no recovery is asked for.
        assertFalse(failed.recoveryRequired);
    }
}

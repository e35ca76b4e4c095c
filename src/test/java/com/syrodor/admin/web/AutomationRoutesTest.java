/*
 * Exercises the assistant automation routes over HTTP as the signed-in owner: reminder tasks are
 * saved, run, paused, resumed and deleted, and runs, notices, settings, the tick token and due
 * tasks run by a tick are checked. One server and session cookie are shared by all tests. The
 * background scheduler is stopped at start, so runs happen only when a test calls a route or ticks
 * the component itself. Routes answer HTTP 200 and report failure in an error field of the JSON
 * body; data() requires that field to be 0, while answer() lets a test inspect a refusal. Each
 * change to a task or to the settings sends the current revision, which the tests count up by
 * hand.
 */
package com.syrodor.admin.web;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hibegin.common.dao.DAO;
import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.Running;
import com.syrodor.admin.business.audit.AdminAuditContext;
import com.syrodor.admin.business.automation.AutomationModels;
import com.syrodor.admin.business.automation.AutomationSchedulerPlugin;
import com.syrodor.admin.business.rest.request.CreateArticleRequest;
import com.syrodor.admin.business.service.ArticlePublishingService;
import com.syrodor.admin.web.di.automation.AutomationComponent;
import com.syrodor.admin.web.di.content.ContentComponent;
import com.syrodor.admin.web.interceptor.AutomationTickInterceptor;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Each automation route over HTTP for the signed-in owner, the trigger and a tick. */
class AutomationRoutesTest {
    private static Running running;
    private static String cookie;

    @BeforeAll
    static void start() throws Exception {
        running = Running.withAdministrator();
        cookie = running.signIn();
        // The scheduler started with the program; the tests tick themselves.
        AutomationSchedulerPlugin scheduler = running.get(AutomationComponent.class).plugin();
        // Checked before stopping: the program starts its scheduler when it launches.
        assertTrue(scheduler.isStarted());
        scheduler.stop();
    }

    @AfterAll
    static void stop() {
        running.close();
    }

    private static HttpResponse<String> send(String path, String json, String authorization) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(running.uri(path));
        if (json != null) {
            request.header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(json));
        }
        // Sends either the owner's session cookie or, when given, the Authorization header, never
        // both.
        return running.send(authorization == null ? request.header("Cookie", cookie)
                : request.header("Authorization", authorization));
    }

    private static JsonObject answer(String path, String json) throws Exception {
        HttpResponse<String> response = send(path, json, null);
        // Route errors come back in the JSON body, so a refused call still passes this check.
        assertEquals(200, response.statusCode(), response.body());
        return JsonParser.parseString(response.body()).getAsJsonObject();
    }

    private static JsonObject data(String path, String json) throws Exception {
        JsonObject answer = answer(path, json);
        // An error of 0 means the call succeeded, and its payload is under data.
        assertEquals(0, answer.get("error").getAsInt(), answer.toString());
        return answer.getAsJsonObject("data");
    }

    private static JsonObject reminder(String name, long at) throws Exception {
        // A one-time reminder; at is in epoch milliseconds, and the text parameter is what a run
        // returns.
        return data("/api/admin/assistant/save", "{\"type\":\"assistant.reminder\",\"name\":\"" + name
                + "\",\"schedule\":{\"kind\":\"once\",\"at\":" + at + "},\"parameters\":{\"text\":\"Make tea\"}}");
    }

    private static String change(JsonObject task, long revision, String more) {
        // The extra fields are appended as raw JSON, so more must start with a comma, e.g.
        // ",\"enabled\":false".
        return "{\"id\":\"" + task.get("id").getAsString() + "\",\"revision\":" + revision + more + "}";
    }

    @Test
    void reminderSavedListedRunReadAndNoticed() throws Exception {
        JsonObject task = reminder("Tea", System.currentTimeMillis() + 3_600_000);
        String id = task.get("id").getAsString();
        JsonObject page = answer("/api/admin/assistant", null);
        assertEquals("/admin/assistant", page.get("currentPath").getAsString());
        assertTrue(page.getAsJsonObject("data").get("tasks").toString().contains(id));

        // A new task has revision 1, and running it is sent with that revision.
        JsonObject run = data("/api/admin/assistant/run", change(task, 1, ""));
        assertEquals("success", run.get("status").getAsString());
        assertEquals("Make tea", run.getAsJsonObject("result").get("text").getAsString());
        String runId = run.get("id").getAsString();
        assertEquals("Reminder", data("/api/admin/assistant/detail?id=" + runId, null).get("summary").getAsString());
        assertEquals(1, data("/api/admin/assistant/runs?taskId=" + id, null).get("total").getAsInt());
        assertEquals(runId, answer("/api/admin/assistant/history?taskId=" + id + "&runId=" + runId, null)
                .getAsJsonObject("data").getAsJsonObject("selectedRun").get("id").getAsString());

        String notices = answer("/api/admin/assistant/notices", null).get("data").toString();
        // A run posts a notice keyed "server.assistant." plus the run id, carrying the reminder
        // text.
        assertTrue(notices.contains("server.assistant." + runId) && notices.contains("Make tea"), notices);
        assertTrue(answer("/api/admin/assistant/readNotice", "{\"taskKey\":\"server.assistant." + runId
                + "\",\"referenceId\":\"" + runId + "\"}").get("data").getAsBoolean());
        // Once the notice is marked read, it leaves the list.
        assertFalse(answer("/api/admin/assistant/notices", null).get("data").toString().contains(runId));

        // Deleting a run sends the version that the run reply carried.
        assertTrue(answer("/api/admin/assistant/deleteRun", "{\"id\":\"" + runId + "\",\"version\":"
                + run.get("version").getAsLong() + "}").get("data").getAsBoolean());
        assertEquals(0, data("/api/admin/assistant/runs?taskId=" + id, null).get("total").getAsInt());
    }

    @Test
    void reminderPausedResumedAndDeleted() throws Exception {
        JsonObject task = reminder("Walk", System.currentTimeMillis() + 3_600_000);
        // Each change raises the task's revision: pause sends 1, resume 2 and delete 3.
        JsonObject paused = data("/api/admin/assistant/enabled", change(task, 1, ",\"enabled\":false"));
        assertFalse(paused.get("enabled").getAsBoolean());
        JsonObject resumed = data("/api/admin/assistant/enabled", change(task, 2, ",\"enabled\":true"));
        assertTrue(resumed.get("enabled").getAsBoolean());
        assertTrue(answer("/api/admin/assistant/delete", change(task, 3, "")).get("data").getAsBoolean());
        assertFalse(answer("/api/admin/assistant", null).toString().contains(task.get("id").getAsString()));
    }

    @Test
    void settingsTokenAndTrigger() throws Exception {
        assertEquals("/admin/website/assistant", answer("/api/admin/assistant/configuration", null)
                .get("currentPath").getAsString());
        JsonObject settings = data("/api/admin/assistant/settings", null).getAsJsonObject("settings");
        // Settings keep their own revision: saving sends it, rotating the token sends revision + 1
        // and revoking sends revision + 2.
        long revision = settings.get("revision").getAsLong();
        JsonObject saved = data("/api/admin/assistant/saveSettings", "{\"revision\":" + revision
                + ",\"internalEnabled\":true,\"externalEnabled\":false,\"externalBudgetSeconds\":30}");
        assertEquals(30, saved.get("externalBudgetSeconds").getAsInt());
        String token = data("/api/admin/assistant/rotateToken", "{\"revision\":" + (revision + 1) + "}")
                .get("token").getAsString();

        // The tick endpoint accepts the rotated token as a bearer and reports how many tasks it
        // executed.
        HttpResponse<String> tick = send(AutomationTickInterceptor.PATH, "{}", "Bearer " + token);
        assertEquals(200, tick.statusCode(), tick.body());
        assertTrue(JsonParser.parseString(tick.body()).getAsJsonObject().getAsJsonObject("data").has("executed"));
        // A token of the right shape that was never issued gets 401 with a bare Bearer challenge.
        HttpResponse<String> wrong = send(AutomationTickInterceptor.PATH, "{}", "Bearer zra_" + "x".repeat(43));
        assertEquals(401, wrong.statusCode());
        assertEquals("Bearer", wrong.headers().firstValue("WWW-Authenticate").orElse(""));
        // A GET on the tick path is refused with 405.
        assertEquals(405, running.send(HttpRequest.newBuilder(running.uri(AutomationTickInterceptor.PATH))).statusCode());

        assertFalse(data("/api/admin/assistant/revokeToken", "{\"revision\":" + (revision + 2) + "}")
                .get("tokenConfigured").getAsBoolean());
        // After the revoke, the earlier token no longer works.
        assertEquals(401, send(AutomationTickInterceptor.PATH, "{}", "Bearer " + token).statusCode());
    }

    @Test
    void proposeWithoutAnAssistantIsRefused() throws Exception {
        JsonObject answer = answer("/api/admin/assistant/propose", "{\"input\":\"Remind me to drink tea\"}");
        // The refusal comes in the body with HTTP 200, since no assistant is set up on this
        // server.
        assertEquals(400, answer.get("error").getAsInt());
        assertEquals("No assistant is set up.", answer.get("message").getAsString());
    }

    @Test
    void dueReminderRunByATick() throws Exception {
        // Due 300 ms from now; the 400 ms sleep makes it due before the tick.
        JsonObject task = reminder("Soon", System.currentTimeMillis() + 300);
        Thread.sleep(400);
        // The trigger name "internal" given here is what the run records as its trigger.
        AutomationModels.TickResult tick = running.get(AutomationComponent.class).ticks().tick("internal", null, 60_000);
        assertEquals(1, tick.executed);
        JsonObject run = data("/api/admin/assistant/runs?taskId=" + task.get("id").getAsString(), null)
                .getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("internal", run.get("trigger").getAsString());
        assertEquals("success", run.get("status").getAsString());
        // The tick also created the system tasks, as the site's owner.
        assertEquals(5, data("/api/admin/assistant/settings", null).getAsJsonObject("maintenance")
                .getAsJsonArray("systemTasks").size());
    }

    @Test
    void scheduledDraftPublishedByATick() throws Exception {
        // A new article type to file the draft under; its generated id is read back as a Number.
        long type = ((Number) new DAO(running.get(DataSourceWrapper.class))
                .insert("INSERT INTO type (typeName) VALUES (?)", "Notes")).longValue();
        CreateArticleRequest body = new CreateArticleRequest();
        body.setTitle("Tomorrow");
        body.setTypeId(type);
        body.setMarkdown("*soon*");
        // rubbish true saves the article as a draft, and the final check shows the publish task
        // clearing it.
        body.setRubbish(true);
        ArticlePublishingService publishing = running.get(ArticlePublishingService.class);
        // The service prepares the request before create is called with the owner and an audit
        // context.
        publishing.prepareRequest(body);
        int draft = publishing.create(running.administrator(), body, new AdminAuditContext(1, "test"), null).getLogId();
        // An article.publish task for the draft, due in 300 ms, naming article version 0.
        data("/api/admin/assistant/save", "{\"type\":\"article.publish\",\"name\":\"Tomorrow\",\"schedule\":{\"kind\":"
                + "\"once\",\"at\":" + (System.currentTimeMillis() + 300) + "},\"parameters\":{\"articleId\":" + draft
                + ",\"version\":0}}");
        Thread.sleep(400);
        assertEquals(1, running.get(AutomationComponent.class).ticks().tick("internal", null, 60_000).executed);
        // After the tick the article is no longer a draft.
        assertFalse(running.get(ContentComponent.class).queries().article(draft).getRubbish());
    }
}

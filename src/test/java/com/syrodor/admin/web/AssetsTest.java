/*
 * Checks files kept in the database. It uploads through the assets component, serves over HTTP to
 * a signed-in session, saves, reads and deletes directly through a DbFileService over the same
 * data source, and runs the scheduled cleanup of temporary files. One server, session, service and
 * DAO are set up before all tests and shared. A large file is stored as several db_file_chunk rows
 * in the website table. A file's main row is named "db_file" plus its key and carries JSON
 * metadata in remark, which the cleanup test edits by hand.
 */
package com.syrodor.admin.web;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hibegin.common.dao.DAO;
import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.Running;
import com.syrodor.admin.business.service.DbFileService;
import com.syrodor.admin.web.di.assets.AssetsComponent;
import com.syrodor.admin.web.di.automation.AutomationComponent;
import com.syrodor.data.repository.WebSiteRepository;
import com.syrodor.data.security.AccountAccess;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Files in the database: stored, served, read and removed; the cleanup task. */
class AssetsTest {
    private static Running running;
    private static String cookie;
    private static DbFileService files;
    private static DAO dao;
    private static AccountAccess owner;

    @BeforeAll
    static void start() throws Exception {
        running = Running.withAdministrator();
        cookie = running.signIn();
        // The scheduler is stopped so the cleanup task runs only when the test asks for it.
        running.get(AutomationComponent.class).plugin().stop();
        DataSourceWrapper dataSource = running.get(DataSourceWrapper.class);
        // Built over the server's own data source, so it sees the same rows the HTTP routes serve.
        files = new DbFileService(() -> new WebSiteRepository(dataSource));
        dao = new DAO(dataSource);
        owner = running.administrator();
    }

    @AfterAll
    static void stop() {
        running.close();
    }

    private static HttpResponse<String> send(String path, String json) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(running.uri(path)).header("Cookie", cookie);
        return running.send(json == null ? request : request.header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(json)));
    }

    private static long count(String sql, Object... params) throws Exception {
        // The count comes back as whatever Number type the driver gives, so it is widened to long.
        return ((Number) dao.queryFirstObj(sql, params)).longValue();
    }

    @Test
    void fileStoredServedReadAndRemoved() throws Exception {
        byte[] large = new byte[600_000];
        Arrays.fill(large, (byte) 7);
        // The key keeps the file's extension in lower case: "photo.PNG" gives a key ending in
        // ".png".
        String key = running.get(AssetsComponent.class).uploads().saveTemporary(owner, large, "photo.PNG");
        assertTrue(key.startsWith("/temp/") && key.endsWith(".png"), key);
        // The 600,000 bytes end up split over three chunk rows.
        assertEquals(3, count("SELECT count(*) FROM website WHERE name LIKE 'db_file_chunk:%'"));

        HttpResponse<byte[]> served = running.client.send(HttpRequest.newBuilder(running.uri(key)).header("Cookie", cookie)
                .build(), HttpResponse.BodyHandlers.ofByteArray());
        assertEquals(200, served.statusCode());
        // The content type follows from the key's extension.
        assertEquals("image/png", served.headers().firstValue("Content-Type").orElse(""));
        assertArrayEquals(large, served.body());
        // Without the session cookie the temporary file is refused.
        assertEquals(401, running.get(key).statusCode());

        files.save("/temp/note.txt", "hello".getBytes(), "note.txt");
        assertEquals("hello", new String(files.read("/temp/note.txt")));
        // delete reports true for a file that existed; a second delete of the same key reports
        // false.
        assertTrue(files.delete(key) && files.delete("/temp/note.txt"));
        assertNull(files.read(key));
        assertFalse(files.delete(key));
        assertEquals(404, send(key, null).statusCode());
        // Neither chunk rows nor the main row named "db_file" + key are left behind.
        assertEquals(0, count("SELECT count(*) FROM website WHERE name LIKE 'db_file_chunk:%' OR name=?", "db_file" + key));
    }

    @Test
    void cleanupTaskRemovesExpiredTemporaryFiles() throws Exception {
        files.save("/temp/old.txt", "old".getBytes(), "old.txt");
        files.save("/temp/kept.txt", "kept".getBytes(), "kept.txt");
        files.save("/temp/used.txt", "used".getBytes(), "used.txt");
        // A log whose content mentions /temp/used.txt marks that file as still in use.
        dao.execute("INSERT INTO log (logId, title, content) VALUES (1, 'Used', 'see /temp/used.txt')");
        // A main row written with no remark, so it carries no upload metadata.
        dao.execute("INSERT INTO website (name, value) VALUES ('db_file/temp/bare.txt', 'YmFyZQ==')");
        for (String name : new String[]{"old", "used"}) {
            JsonObject meta = JsonParser.parseString((String) dao.queryFirstObj(
                    "SELECT remark FROM website WHERE name=?", "db_file/temp/" + name + ".txt")).getAsJsonObject();
            // Upload time set eight days back (8 × 86,400,000 ms), while kept.txt keeps its fresh
            // upload time.
            meta.addProperty("uploadedAt", System.currentTimeMillis() - 8 * 86_400_000L);
            dao.execute("UPDATE website SET remark=? WHERE name=?", meta.toString(), "db_file/temp/" + name + ".txt");
        }

        // Creates the system tasks, among them the cleanup task found below by its type.
        running.get(AutomationComponent.class).defaults().initialize();
        JsonObject task = null;
        for (var item : JsonParser.parseString(send("/api/admin/assistant/settings", null).body()).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonObject("maintenance").getAsJsonArray("systemTasks")) {
            if ("system.cleanup-temporary".equals(item.getAsJsonObject().get("type").getAsString())) {
                task = item.getAsJsonObject();
            }
        }
        assertNotNull(task);
        // Runs the task by id, sending the revision read from the settings.
        JsonObject run = JsonParser.parseString(send("/api/admin/assistant/run", "{\"id\":\"" + task.get("id").getAsString()
                + "\",\"revision\":" + task.get("revision").getAsLong() + "}").body()).getAsJsonObject().getAsJsonObject("data");
        assertEquals("success", run.get("status").getAsString(), run.toString());
        // Of the four files looked at, old.txt (backdated) and bare.txt (no remark) are removed;
        // kept.txt is recent and used.txt is still mentioned by a log.
        assertEquals("Removed 2 of 4 temporary files looked at.", run.get("summary").getAsString());
        assertNull(files.read("/temp/old.txt"));
        assertNull(files.read("/temp/bare.txt"));
        assertEquals("kept", new String(files.read("/temp/kept.txt")));
        assertEquals("used", new String(files.read("/temp/used.txt")));
    }
}

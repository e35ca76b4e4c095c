/*
 * Starts one application with a signed-in administrator and seeds the database for the whole
 * class. The seed data is one type, one tag, one link, one nav entry, two articles (the first then
 * updated) and one comment, written through raw SQL and the publishing service. Each test calls
 * admin routes over HTTP with the session cookie and reads the "data" member of the JSON answer.
 * The seeded rows are shared by every test and never reset. The rollback and pinning tests
 * therefore write to the same two articles that the read-only tests inspect.
 */
package com.syrodor.admin.web;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hibegin.common.dao.DAO;
import com.hibegin.common.dao.DataSourceWrapper;
import com.sun.net.httpserver.HttpServer;
import com.syrodor.Running;
import com.syrodor.admin.business.audit.AdminAuditContext;
import com.syrodor.admin.business.rest.request.CreateArticleRequest;
import com.syrodor.admin.business.rest.request.UpdateArticleRequest;
import com.syrodor.admin.business.service.ArticlePublishingService;
import com.syrodor.data.security.AccountAccess;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.net.InetSocketAddress;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Each content route over HTTP for a signed-in administrator, on data that the test writes. */
class ContentRoutesTest {
    private static Running running;
    private static String cookie;
    private static DAO dao;
    /**
     * Log ids returned by the publishing service; after start() the first article has two versions
     * and the second has one.
     */
    private static int first;
    private static int second;

    @BeforeAll
    static void start() throws Exception {
        running = Running.withAdministrator();
        // The session cookie that every helper below sends; post() leaves the header off only when
        // it is null.
        cookie = running.signIn();
        dao = new DAO(running.get(DataSourceWrapper.class));
        // createdAt is passed as text in Timestamp.toString() form, the same form in which the
        // data access layer binds timestamps, so these rows compare by text with rows it writes.
        String now = "2026-01-02 03:04:05.0";
        // insert gives back the generated key as an Object; it is widened to long here and used
        // for both articles, which is why the type listing later counts 2 articles.
        long type = ((Number) dao.insert("INSERT INTO type (typeName, alias, sort, createdAt) VALUES (?,?,?,?)",
                "Notes", "notes", 1, now)).longValue();
        dao.insert("INSERT INTO tag (text, createdAt) VALUES (?,?)", "java", now);
        dao.insert("INSERT INTO link (linkName, url, sort, createdAt) VALUES (?,?,?,?)", "Friend", "https://friend.test", 1, now);
        dao.insert("INSERT INTO lognav (navName, url, sort, createdAt) VALUES (?,?,?,?)", "Home", "/", 1, now);
        AccountAccess admin = running.administrator();
        ArticlePublishingService publishing = running.get(ArticlePublishingService.class);
        AdminAuditContext audit = new AdminAuditContext(1, "test");
        first = publishing.create(admin, article(new CreateArticleRequest(), "First", type), audit, null).getLogId();
        second = publishing.create(admin, article(new CreateArticleRequest(), "Second", type), audit, null).getLogId();
        // Updating the first article gives it a second version; the compare test relies on the
        // older one still holding the title "First".
        UpdateArticleRequest change = article(new UpdateArticleRequest(), "First, changed", type);
        change.setLogId(first);
        publishing.update(admin, change, audit);
        // The comment belongs to the first article; the privacy test expects exactly this one
        // comment to be found.
        dao.insert("INSERT INTO comment (logId, userName, email, content, createdAt) VALUES (?,?,?,?,?)",
                first, "Ann", "ann@mail.test", "Nice", now);
    }

    /**
     * Generic over CreateArticleRequest so the same helper fills an UpdateArticleRequest too,
     * which the bound accepts as a subtype; it sets title, type and a markdown heading of the
     * title, then lets the publishing service prepare the request before it is sent.
     */
    private static <T extends CreateArticleRequest> T article(T body, String title, long type) {
        body.setTitle(title);
        body.setTypeId(type);
        body.setMarkdown("# " + title);
        running.get(ArticlePublishingService.class).prepareRequest(body);
        return body;
    }

    @AfterAll
    static void stop() {
        running.close();
    }

    /**
     * Returns the raw response without checking the status, so tests can assert on 400 and similar
     * answers; callers that want the payload pass it to data().
     */
    private static HttpResponse<String> post(String path, String contentType, String body) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(running.uri(path)).header("Content-Type", contentType)
                .POST(HttpRequest.BodyPublishers.ofString(body));
        return running.send(cookie == null ? request : request.header("Cookie", cookie));
    }

    /**
     * Fails with the response body as the message unless the status is 200, then returns the
     * "data" member of the JSON object.
     */
    private static JsonElement data(HttpResponse<String> response) {
        assertEquals(200, response.statusCode(), response.body());
        return JsonParser.parseString(response.body()).getAsJsonObject().get("data");
    }

    /**
     * The builder's default method is GET, so this issues a GET with the cookie and unwraps the
     * payload.
     */
    private static JsonElement get(String path) throws Exception {
        return data(running.send(HttpRequest.newBuilder(running.uri(path)).header("Cookie", cookie)));
    }

    /**
     * POST with an empty form body, unwrapped and checked for status 200.
     */
    private static JsonElement post(String path) throws Exception {
        return data(post(path, "application/x-www-form-urlencoded", ""));
    }

    /**
     * Joins one member of every row with commas in array order, e.g. rows with ids 7 then 3 give
     * "7,3"; a row without that member makes getAsString fail on null.
     */
    private static String field(JsonElement rows, String name) {
        List<String> values = new ArrayList<>();
        rows.getAsJsonArray().forEach(row -> values.add(row.getAsJsonObject().get(name).getAsString()));
        return String.join(",", values);
    }

    /**
     * The version list comes newest first (the versions test sees "1,0"), so index 0 is the latest
     * version and the last index the oldest; with two versions, latest=false picks index 1.
     */
    private static int version(int id, boolean latest) throws Exception {
        JsonArray versions = get("/api/admin/article-version?id=" + id).getAsJsonArray();
        return versions.get(latest ? 0 : versions.size() - 1).getAsJsonObject().get("id").getAsInt();
    }

    @Test
    void linksCommentsTagsTypesAndNav() throws Exception {
        assertEquals("https://friend.test", field(get("/api/admin/link"), "url"));
        // Unlike the other listings, the comment route wraps its rows in an object with a "rows"
        // member.
        assertEquals("Ann", field(get("/api/admin/comment").getAsJsonObject().get("rows"), "userName"));
        assertEquals("java", field(get("/api/admin/tag"), "text"));
        assertEquals("2", field(get("/api/admin/type"), "articleCount"));
        assertEquals("Notes", field(get("/api/admin/article-type"), "typeName"));
        assertEquals("Home", field(get("/api/admin/nav"), "navName"));
    }

    @Test
    void linkPreviewReadsTitleAndDescriptionOfThePage() throws Exception {
        // Port 0 lets the system pick a free port on loopback; the server answers every path with
        // the fixed page below.
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] page = ("<html><head><title>A friend</title><meta name=\"description\" content=\"Friendly notes\">"
                + "</head><body></body></html>").getBytes(StandardCharsets.UTF_8);
        site.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            // The length is sent up front, so the body written next must be exactly page.length
            // bytes.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        site.start();
        try {
            JsonObject preview = get("/api/admin/link-preview?url=http://127.0.0.1:" + site.getAddress().getPort()
                    + "/").getAsJsonObject();
            assertEquals("A friend", preview.get("title").getAsString());
            assertEquals("Friendly notes", preview.get("description").getAsString());
        } finally {
            // Stopped in finally so the local server never outlives a failing assertion.
            site.stop(0);
        }
        // A non-http scheme is refused with 400, which data() would turn into a failure, so the
        // raw status is checked instead.
        assertEquals(400, running.send(HttpRequest.newBuilder(running.uri("/api/admin/link-preview?url=ftp://x"))
                .header("Cookie", cookie)).statusCode());
    }

    @Test
    void articleEditOfAnArticleAndOfANewDraft() throws Exception {
        assertEquals("First, changed", get("/api/admin/article-edit?id=" + first).getAsJsonObject()
                .getAsJsonObject("log").get("title").getAsString());
        // Without an id the route describes a new draft, which comes back with the rubbish flag
        // set together with the list of types.
        JsonObject draft = get("/api/admin/article-edit").getAsJsonObject();
        assertEquals(true, draft.getAsJsonObject("log").get("rubbish").getAsBoolean());
        assertEquals("Notes", field(draft.get("types"), "typeName"));
    }

    @Test
    void articlesPaged() throws Exception {
        // With one row per page there are two pages; page 2 holds the first-created article, so
        // the listing puts the second one ahead of it.
        JsonObject page = get("/api/admin/article?size=1&page=2").getAsJsonObject();
        assertEquals(2, page.get("total").getAsInt());
        assertEquals("First, changed", field(page.get("rows"), "title"));
    }

    @Test
    void versionsOfAnArticle() throws Exception {
        assertEquals("1,0", field(get("/api/admin/article-version?id=" + first), "logVersion"));
    }

    @Test
    void compareAVersionWithTheArticle() throws Exception {
        // Compares the oldest version of the first article with the current article; each field is
        // a pair of values, the version's value first.
        JsonArray title = get("/api/admin/article-version/compare?id=" + first + "&versionId=" + version(first, false))
                .getAsJsonObject().getAsJsonArray("title");
        assertEquals("First", title.get(0).getAsString());
        assertEquals("First, changed", title.get(1).getAsString());
    }

    @Test
    void rollbackToAVersionOfTheArticleAndNotToAnotherArticles() throws Exception {
        // Rolls the second article back to its own latest version; the answer reports version 1.
        JsonObject saved = post("/api/admin/article-version/rollback?id=" + second + "&versionId="
                + version(second, true)).getAsJsonObject();
        assertEquals(1, saved.get("version").getAsInt());
        // A version id taken from the first article is refused with 400, and the second article
        // keeps its title.
        HttpResponse<String> foreign = post("/api/admin/article-version/rollback?id=" + second + "&versionId="
                + version(first, true), "application/x-www-form-urlencoded", "");
        assertEquals(400, foreign.statusCode());
        assertEquals("Second", get("/api/admin/article-edit?id=" + second).getAsJsonObject()
                .getAsJsonObject("log").get("title").getAsString());
    }

    @Test
    void pinAddsLastOnceMoveReordersAndUnpinRenumbersTheRest() throws Exception {
        // Pinning second then first gives that order; pinning second again leaves the list
        // unchanged instead of adding it twice.
        post("/api/admin/article-pinning/pin?id=" + second);
        post("/api/admin/article-pinning/pin?id=" + first);
        assertEquals(second + "," + first, field(post("/api/admin/article-pinning/pin?id=" + second), "id"));
        // Moving first to position 0 swaps the two, and pinnedSort is renumbered from 1.
        assertEquals(first + "," + second, field(post("/api/admin/article-pinning/move?id=" + first + "&position=0"), "id"));
        assertEquals("1,2", field(get("/api/admin/article-pinning"), "pinnedSort"));
        // Unpinning first leaves only the second, whose pinnedSort drops from 2 to 1.
        JsonElement left = post("/api/admin/article-pinning/unpin?id=" + first);
        assertEquals(String.valueOf(second), field(left, "id"));
        assertEquals("1", field(left, "pinnedSort"));
        assertEquals("Second", field(get("/api/admin/article-pinning"), "title"));
    }

    @Test
    void privacySummaryPreviewOfAPersonAndOfAnEmptyRequestAndExport() throws Exception {
        JsonObject summary = get("/api/admin/website/privacy").getAsJsonObject();
        assertEquals(1, summary.get("users").getAsInt());
        assertEquals(1, summary.get("comments").getAsInt());
        // The query is sent with surrounding spaces and mixed case; the answer echoes it trimmed
        // with its case kept and still matches the one seeded comment.
        JsonObject preview = data(post("/api/admin/personal-data/preview", "application/json",
                "{\"query\":\" ann@MAIL.test \"}")).getAsJsonObject();
        assertEquals("ann@MAIL.test", preview.get("query").getAsString());
        assertEquals(1, preview.get("comments").getAsInt());
        // A blank query and an empty body are both refused with 400.
        assertEquals(400, post("/api/admin/personal-data/preview", "application/json", "{\"query\":\"  \"}").statusCode());
        assertEquals(400, post("/api/admin/personal-data/preview", "application/json", "").statusCode());
        // The export returns the matching comments themselves, here the seeded one with content
        // "Nice".
        assertEquals("Nice", field(data(post("/api/admin/personal-data/comments/export", "application/json",
                "{\"query\":\"Ann\"}")), "content"));
    }
}

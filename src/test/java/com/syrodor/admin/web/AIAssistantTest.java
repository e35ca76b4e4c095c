/*
 * Drives the admin AI assistant end to end over HTTP: a Running instance with a signed-in
 * administrator calls a local provider server started by AIProviderStandIn. The tests check its
 * answers in the event streams and JSON bodies. All state is static and set up once in start, so
 * every test shares one Running, one cookie, one provider and one category. A test that changes
 * the AI settings must restore them in a finally block. connect posts the settings, post and get
 * send requests carrying the cookie, and data unwraps the data member of a 200 response. chat and
 * event read the server-sent events of the chat endpoints. As the assertions expect, the provider
 * answers "You said: " plus the input and treats a message that names a tool, such as
 * create_article or ask_user, as a call of that tool.
 */
package com.syrodor.admin.web;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hibegin.common.dao.DAO;
import com.hibegin.common.dao.DataSourceWrapper;
import com.sun.net.httpserver.HttpServer;
import com.syrodor.Running;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import stubs.aiprovider.AIProviderStandIn;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The AI assistant over HTTP for a signed-in administrator, against the AI provider stand-in. */
class AIAssistantTest {
    /**
     * Started once for the class; connect writes its bound port into the AI settings.
     */
    private static HttpServer provider;
    private static Running running;
    /**
     * The administrator's session cookie, sent on every request made through post and get.
     */
    private static String cookie;
    private static DAO dao;
    /**
     * Id of the category row inserted in start; the create_article calls refer to it.
     */
    private static long category;

    @BeforeAll
    static void start() throws Exception {
        provider = AIProviderStandIn.start(0);
        // Set before Running is built; the plugin test sends the same value in the X-Plugin-Token
        // header.
        System.setProperty("SYRODOR_PLUGIN_TOKEN", "plugin-secret");
        running = Running.withAdministrator();
        cookie = running.signIn();
        // Points both the chat and the image settings at the provider before any test runs.
        connect(provider.getAddress().getPort(), "");
        dao = new DAO(running.get(DataSourceWrapper.class));
        // Inserted straight into the type table; the returned key is cast to Number before
        // longValue.
        category = ((Number) dao.insert("INSERT INTO type (typeName, alias, sort, createdAt) VALUES (?,?,?,?)",
                "Notes", "notes", 1, "2026-01-02 03:04:05.0")).longValue();
    }

    @AfterAll
    static void stop() {
        // Cleared so the property does not stay set for other test classes in the same JVM.
        System.clearProperty("SYRODOR_PLUGIN_TOKEN");
        running.close();
        provider.stop(0);
    }

    /**
     * The text and the image base URL both get the /v1 path of the given port; more is spliced in
     * before the closing brace, so it must begin with a comma, as in the token-limit test.
     */
    private static void connect(int port, String more) throws Exception {
        String base = "http://127.0.0.1:" + port + "/v1";
        data(post("/api/admin/ai-settings/update", "{\"ai_provider\":\"OPEN_AI_COMPATIBLE\",\"ai_model\":\"stand-in\","
                + "\"ai_base_url\":\"" + base + "\",\"ai_image_provider\":\"OPEN_AI_COMPATIBLE\",\"ai_image_model\":\"painter\","
                + "\"ai_image_base_url\":\"" + base + "\"" + more + "}"));
    }

    private static HttpResponse<String> post(String path, String json) throws Exception {
        return running.send(HttpRequest.newBuilder(running.uri(path)).header("Cookie", cookie)
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(json)));
    }

    /**
     * Fails with the body as message unless the status is 200, then returns the envelope's data
     * member, which Gson gives as null when it is absent.
     */
    private static JsonElement data(HttpResponse<String> response) {
        assertEquals(200, response.statusCode(), response.body());
        return JsonParser.parseString(response.body()).getAsJsonObject().get("data");
    }

    private static JsonElement get(String path) throws Exception {
        return data(running.send(HttpRequest.newBuilder(running.uri(path)).header("Cookie", cookie)));
    }

    /** The chat's events, posted as JSON; the data of the event of that name. */
    private static String chat(String path, String json) throws Exception {
        HttpResponse<String> response = post(path, json);
        assertEquals(200, response.statusCode(), response.body());
        // The chat endpoints must answer 200 with a text/event-stream type; the raw body holds
        // every event, so callers can search it.
        assertTrue(response.headers().firstValue("Content-Type").orElse("").startsWith("text/event-stream"));
        return response.body();
    }

    /**
     * Takes the first event of that name whose data sits on the following line and parses that
     * line as JSON; a missing event fails with the whole stream as the message.
     */
    private static JsonObject event(String events, String name) {
        Matcher data = Pattern.compile("event: " + name + "\ndata: (.*)\n").matcher(events);
        assertTrue(data.find(), events);
        return JsonParser.parseString(data.group(1)).getAsJsonObject();
    }

    @Test
    void chatStreamsTheAnswerAndKeepsTheConversation() throws Exception {
        // A random UUID keeps this conversation apart from those of the other tests, which share
        // one Running.
        String session = UUID.randomUUID().toString();
        String events = chat("/api/admin/ai/ai", "{\"articleId\":0,\"sessionId\":\"" + session + "\",\"message\":\"Hello there\"}");
        // The answer is streamed in pieces, and one piece carries the text " there".
        assertTrue(events.contains("\"text\":\" there\""), events);
        assertEquals("You said: Hello there", event(events, "done").get("content").getAsString());
        JsonObject view = get("/api/admin/ai/conversation?id=0&sessionId=" + session).getAsJsonObject();
        assertTrue(view.get("aiConfigured").getAsBoolean());
        // Two stored messages: the user's and the assistant's.
        assertEquals(2, view.getAsJsonArray("aiMessages").size());
        assertEquals("completed", get("/api/admin/ai/aiRun?id=0&sessionId=" + session).getAsJsonObject().get("status").getAsString());
    }

    @Test
    void sessionsAreListedRenamedAndDeleted() throws Exception {
        String session = UUID.randomUUID().toString();
        chat("/api/admin/ai/ai", "{\"sessionId\":\"" + session + "\",\"message\":\"Plans for the week\"}");
        String change = "{\"sessionId\":\"" + session + "\",\"title\":\"Week\"}";
        // The session is titled with its first message, and the query week finds it.
        assertEquals("Plans for the week", get("/api/admin/ai/sessions?query=week").getAsJsonObject()
                .getAsJsonArray("items").get(0).getAsJsonObject().get("title").getAsString());
        assertTrue(data(post("/api/admin/ai/renameSession", change)).getAsBoolean());
        assertEquals("Week", get("/api/admin/ai/sessions").getAsJsonObject().getAsJsonArray("items").get(0)
                .getAsJsonObject().get("title").getAsString());
        // The same body serves the delete; afterwards the query finds no session.
        assertTrue(data(post("/api/admin/ai/deleteSession", change)).getAsBoolean());
        assertEquals(0, get("/api/admin/ai/sessions?query=week").getAsJsonObject().getAsJsonArray("items").size());
    }

    @Test
    void messagesAreUpdatedExportedAndCleared() throws Exception {
        // Here the session and the input go in the query string, and the chat body is empty
        // instead of JSON.
        String session = "&sessionId=" + UUID.randomUUID();
        // The messageId of the done event names the assistant message that is edited next.
        String id = event(chat("/api/admin/ai/ai?id=0&input=Draft" + session, ""), "done").get("messageId").getAsString();
        assertTrue(data(post("/api/admin/ai/updateAiMessage?id=0" + session, "{\"messageId\":\"" + id + "\",\"content\":\"Edited\"}")).getAsBoolean());
        // The export is markdown, and its last section is the edited assistant message.
        assertTrue(get("/api/admin/ai/exportAiMessages?id=0" + session).getAsJsonObject().get("markdown").getAsString()
                .endsWith("## assistant\n\nEdited\n\n"));
        // clearAiMessages is read from the top-level message member, not through data.
        assertEquals("The conversation was cleared.", JsonParser.parseString(post("/api/admin/ai/clearAiMessages?id=0" + session, "")
                .body()).getAsJsonObject().get("message").getAsString());
        assertEquals(0, get("/api/admin/ai/conversation?id=0" + session).getAsJsonObject().getAsJsonArray("aiMessages").size());
    }

    @Test
    void editorToolsAskForTheirField() throws Exception {
        // The publishCheck tool reads the title and markdown from the body and is answered with
        // the input.
        String events = chat("/api/admin/ai/ai?id=0&tool=publishCheck&input=Check+it", "{\"title\":\"T\",\"markdown\":\"# T\"}");
        assertEquals("You said: Check it", event(events, "done").get("content").getAsString());
        // With an empty body, the poem tool call is refused with 400.
        assertEquals(400, post("/api/admin/ai/ai?id=0&tool=poem&input=Go", "{}").statusCode());
    }

    @Test
    void aChangeOfTheSiteWaitsForApproval() throws Exception {
        // The tool's JSON arguments are escaped twice: once for the Java string and once inside
        // the JSON message value.
        String events = chat("/api/admin/ai/ai", "{\"message\":\"create_article {\\\"title\\\":\\\"From the assistant\\\","
                + "\\\"markdown\\\":\\\"# Hi\\\",\\\"categoryId\\\":" + category + "}\"}");
        String run = event(events, "approval").get("runId").getAsString();
        // The run waits for approval with its tool named, and the count query shows nothing has
        // been written yet.
        JsonObject waiting = get("/api/admin/ai/aiRun").getAsJsonObject();
        assertEquals("awaitingApproval", waiting.get("status").getAsString());
        assertEquals("create_article", waiting.get("tool").getAsString());
        assertEquals(0L, ((Number) dao.queryFirstObj("SELECT count(*) FROM log WHERE title=?", "From the assistant")).longValue());
        // Approving the run executes the tool, which emits a tool event and creates the article as
        // a draft, stored with rubbish=1.
        events = chat("/api/admin/ai/approveAiOperation", "{\"runId\":\"" + run + "\",\"approved\":true}");
        assertEquals("create_article", event(events, "tool").get("name").getAsString());
        assertTrue(event(events, "done").get("content").getAsString().contains("\"status\":\"draft\""), events);
        assertEquals(1L, ((Number) dao.queryFirstObj("SELECT count(*) FROM log WHERE title=? AND rubbish=1", "From the assistant")).longValue());
        // A second approval of the same run answers 409.
        assertEquals(409, post("/api/admin/ai/approveAiOperation", "{\"runId\":\"" + run + "\",\"approved\":true}").statusCode());
    }

    @Test
    void aQuestionWaitsForTheAnswer() throws Exception {
        String events = chat("/api/admin/ai/ai", "{\"articleId\":0,\"message\":\"ask_user Which tone?\"}");
        JsonObject input = event(events, "input");
        // The question reaches the client as the tool's arguments, serialised as a JSON string.
        assertEquals("{\"question\":\"Which tone?\"}", input.get("arguments").getAsString());
        // The answer goes back with the runId of the input event, and the final content contains
        // the tool's result with the answer.
        events = chat("/api/admin/ai/submitAiInput", "{\"articleId\":0,\"runId\":\"" + input.get("runId").getAsString()
                + "\",\"input\":\"Friendly\"}");
        assertTrue(event(events, "done").get("content").getAsString().contains("ask_user: {\"answer\":\"Friendly\"}"), events);
    }

    @Test
    void referencesFindTheArticles() throws Exception {
        // The article is inserted directly, neither rubbish nor private, so the reference search
        // can find it by its title.
        dao.insert("INSERT INTO log (userId, typeId, title, markdown, rubbish, privacy, createdAt) VALUES (?,?,?,?,?,?,?)",
                1, category, "Java notes", "About Java", false, false, "2026-01-02 03:04:05.0");
        JsonObject found = get("/api/admin/ai/aiReferences?query=Java").getAsJsonObject();
        assertEquals("Java notes", found.getAsJsonArray("articles").get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    void theDraftConversationIsTheEditors() throws Exception {
        String id = data(post("/api/admin/ai/openDraftConversation", "")).getAsJsonObject().get("conversationId").getAsString();
        // The conversation opened for a draft is the one the article editor reports.
        assertEquals(id, get("/api/admin/article-edit").getAsJsonObject().get("draftConversationId").getAsString());
    }

    @Test
    void theCoverIsDrawnAndUploaded() throws Exception {
        // applyCover returns the URL of the uploaded image; that URL is fetched with the same
        // cookie.
        String url = data(post("/api/admin/ai/applyCover?id=0", "{\"prompt\":\"A red fox\"}")).getAsJsonObject().get("url").getAsString();
        HttpResponse<byte[]> image = running.client.send(HttpRequest.newBuilder(running.uri(url)).header("Cookie", cookie).build(),
                HttpResponse.BodyHandlers.ofByteArray());
        assertEquals(200, image.statusCode());
        // A PNG file's signature holds the letters PNG at bytes 1 to 3.
        assertEquals("PNG", new String(image.body(), 1, 3, java.nio.charset.StandardCharsets.US_ASCII));
        // The cover's URL is also kept in the article's conversation.
        assertTrue(get("/api/admin/ai/conversation?id=0").toString().contains(url));
    }

    @Test
    void filesStopAtTheBlankLiterals() throws Exception {
        // An unknown file id answers 404.
        assertEquals(404, running.send(HttpRequest.newBuilder(running.uri("/api/admin/ai/aiFile?id=0&fileId=f"))
                .header("Cookie", cookie)).statusCode());
        // A chat message with an attached file is refused with 400.
        assertEquals(400, post("/api/admin/ai/ai", "{\"message\":\"See\",\"files\":[{\"name\":\"a.txt\",\"data\":\"YQ==\"}]}").statusCode());
    }

    @Test
    void aCommentIsAnalysedForThePluginHost() throws Exception {
        // By the counting below, the comment has 6 words, the two links included, and 2 links.
        String comment = "{\"content\":\"Cheap pills at http://a.test and http://b.test\"}";
        HttpRequest.Builder request = HttpRequest.newBuilder(running.uri("/api/plugin/ai-comment/analyze"))
                .POST(HttpRequest.BodyPublishers.ofString(comment));
        // Without the token header the request is refused with 403; the same builder then gets the
        // header added.
        assertEquals(403, running.send(request).statusCode());
        JsonObject analysis = data(running.send(request.header("X-Plugin-Token", "plugin-secret"))).getAsJsonObject();
        assertEquals("Spam: likely. Words: 6, links: 2. Recommendation: reject.", analysis.get("analysis").getAsString());
    }

    @Test
    void theScheduledTaskRunsThroughTheEngine() throws Exception {
        // The goal lists the tags and then creates an article with status draft; the saved task
        // returns the id and revision the run needs.
        JsonObject task = data(post("/api/admin/assistant/save", "{\"type\":\"assistant.ai\",\"name\":\"Tags\",\"schedule\":"
                + "{\"kind\":\"daily\",\"time\":\"09:00\"},\"parameters\":{\"goal\":\"list_tags create_article {\\\"title\\\":"
                + "\\\"Weekly\\\",\\\"markdown\\\":\\\"# W\\\",\\\"categoryId\\\":" + category + ",\\\"status\\\":\\\"draft\\\"}\"}}"))
                .getAsJsonObject();
        JsonObject run = data(post("/api/admin/assistant/run", "{\"id\":\"" + task.get("id").getAsString() + "\",\"revision\":"
                + task.get("revision").getAsLong() + "}")).getAsJsonObject();
        assertEquals("success", run.get("status").getAsString(), run.toString());
        // The run's result reports the tool results, including the title Weekly.
        assertTrue(run.toString().contains("Tool results:") && run.toString().contains("\"text\":\"Weekly\""), run.toString());
        // The task's create_article is stored as a draft, with rubbish=1.
        assertEquals(1L, ((Number) dao.queryFirstObj("SELECT count(*) FROM log WHERE title=? AND rubbish=1", "Weekly")).longValue());
    }

    @Test
    void theAssistantProposesTasks() throws Exception {
        // The proposal explains its plan and names the first plan after the input.
        JsonObject proposal = data(post("/api/admin/assistant/propose", "{\"input\":\"Remind me to write\"}")).getAsJsonObject();
        assertEquals("A plan for: Remind me to write", proposal.get("explanation").getAsString());
        assertEquals("Remind me to write", proposal.getAsJsonArray("plans").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    void anAnswerCutAtItsLimitIsContinued() throws Exception {
        // Limits completions to 2 tokens; the finally restores the default settings, which the
        // other tests share.
        connect(provider.getAddress().getPort(), ",\"ai_max_completion_tokens\":2");
        try {
            String events = chat("/api/admin/ai/ai", "{\"message\":\"one two three four five\"}");
            // The full sentence still arrives, so the answer cut at the limit was continued.
            assertEquals("You said: one two three four five", event(events, "done").get("content").getAsString());
        } finally {
            connect(provider.getAddress().getPort(), "");
        }
    }

    @Test
    void anUnavailableProviderIsAskedAgain() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        HttpClient client = HttpClient.newHttpClient();
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/", exchange -> {
            // Read on every call, since a forwarded request needs the same body.
            byte[] body = exchange.getRequestBody().readAllBytes();
            // Only the first call gets 503 with no body (length -1); each later call is forwarded
            // to the provider with the same path and body, and its content type and bytes are
            // copied back.
            if (calls.incrementAndGet() == 1) {
                exchange.sendResponseHeaders(503, -1);
                exchange.close();
                return;
            }
            try {
                HttpResponse<byte[]> answer = client.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:"
                        + provider.getAddress().getPort() + exchange.getRequestURI())).POST(HttpRequest.BodyPublishers.ofByteArray(body))
                        .build(), HttpResponse.BodyHandlers.ofByteArray());
                exchange.getResponseHeaders().set("Content-Type", answer.headers().firstValue("Content-Type").orElse(""));
                exchange.sendResponseHeaders(200, answer.body().length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer.body());
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        });
        busy.start();
        // Points the settings at the busy server, which then sits in front of the provider.
        connect(busy.getAddress().getPort(), "");
        try {
            assertEquals("You said: Again", event(chat("/api/admin/ai/ai", "{\"message\":\"Again\"}"), "done").get("content").getAsString());
            // Two calls reached the server: the refused one and the retry that got the answer.
            assertEquals(2, calls.get());
        } finally {
            connect(provider.getAddress().getPort(), "");
            busy.stop(0);
        }
    }

    @Test
    void toolCallsBeyondTheLimitAreRefused() throws Exception {
        // Nine list_tags calls in one message go past the tool-call limit; the stream ends in an
        // error event, and no tool event is sent.
        String events = chat("/api/admin/ai/ai", "{\"message\":\"" + "list_tags ".repeat(9) + "\"}");
        assertEquals("The AI provider's answer could not be read.", event(events, "error").get("message").getAsString());
        assertFalse(events.contains("event: tool"));
    }

    @Test
    void aSessionIdThatIsNoUuidIsRefused() throws Exception {
        // A sessionId that is not a UUID, such as abc, is refused with 400.
        assertEquals(400, running.send(HttpRequest.newBuilder(running.uri("/api/admin/ai/conversation?sessionId=abc"))
                .header("Cookie", cookie)).statusCode());
    }
}

/*
 * Drives the server's OAuth authorization-code flow with PKCE end to end, then uses the issued
 * bearer token on both the MCP JSON-RPC endpoint and an admin API route. One server and one
 * signed-in administrator cookie are created before all tests and shared, so a test that changes
 * stored state must put it back. The helpers chain together: authorization() builds the request
 * parameters, code() approves them with the session and takes the code from the redirect, and
 * token() trades that code plus a verifier for a token. The last test calls the MCP service
 * directly, without HTTP, to check its JSON-RPC error codes.
 */
package com.syrodor.admin.web;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hibegin.common.dao.DAO;
import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.Running;
import com.syrodor.admin.business.knowledge.McpService;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.net.URLEncoder;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** OAuth to a bearer token, the MCP endpoint and the admin API with it, and the MCP protocol's refusals. */
class AccessTest {
    /**
     * Callback the client asks to be sent back to; code() checks that the approval redirect starts
     * with it, and the token exchange must repeat it.
     */
    private static final String REDIRECT = "http://localhost:9/callback";
    /**
     * PKCE code verifier; only its SHA-256 hash goes out with the authorization request, and the
     * token exchange must send this exact string.
     */
    private static final String VERIFIER = "a-verifier-of-the-client-that-is-long-enough-0123456789";
    private static Running running;
    private static String cookie;

    @BeforeAll
    static void start() throws Exception {
        // Started once for the class; every test shares this server and the administrator's
        // session cookie.
        running = Running.withAdministrator();
        cookie = running.signIn();
    }

    @AfterAll
    static void stop() {
        running.close();
    }

    private static HttpResponse<String> post(String path, String authorization, String body) throws Exception {
        // Bodies starting with "{" are the MCP JSON-RPC calls and go as JSON; anything else, such
        // as the token request, goes as a form body.
        HttpRequest.Builder request = HttpRequest.newBuilder(running.uri(path)).POST(HttpRequest.BodyPublishers.ofString(body))
                .header("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
        // A null authorization sends no Authorization header, which the refusal test uses to get a
        // 401.
        return running.send(authorization == null ? request : request.header("Authorization", authorization));
    }

    private static String authorization() throws Exception {
        // S256 challenge: the verifier's SHA-256 digest in URL-safe Base64 without padding, which
        // the server can recompute from the verifier at token time.
        String challenge = Base64.getUrlEncoder().withoutPadding().encodeToString(
                MessageDigest.getInstance("SHA-256").digest(VERIFIER.getBytes(StandardCharsets.US_ASCII)));
        // The same string is the query of the consent page GET and the form body that code()
        // posts; state s1 must come back unchanged on the redirect.
        return "response_type=code&client_id=test-client&redirect_uri=" + URLEncoder.encode(REDIRECT, StandardCharsets.UTF_8)
                + "&code_challenge=" + challenge + "&code_challenge_method=S256&state=s1";
    }

    private static String code() throws Exception {
        // Posting with the session cookie approves the request as the signed-in administrator.
        HttpResponse<String> granted = running.send(HttpRequest.newBuilder(running.uri("/admin/oauth/authorize"))
                .header("Cookie", cookie).header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(authorization())));
        assertEquals(302, granted.statusCode(), granted.body());
        String location = granted.headers().firstValue("Location").orElseThrow();
        assertTrue(location.startsWith(REDIRECT + "?code=") && location.endsWith("&state=s1"), location);
        // Takes the text between "code=" and "&state="; a Location ending in "?code=abc&state=s1"
        // gives "abc".
        return location.substring(location.indexOf("code=") + 5, location.indexOf("&state="));
    }

    private static HttpResponse<String> token(String code, String verifier) throws Exception {
        // The verifier is a parameter so a test can send a wrong one against the same code.
        return post("/oauth/token", null, "grant_type=authorization_code&code=" + code + "&client_id=test-client&redirect_uri="
                + URLEncoder.encode(REDIRECT, StandardCharsets.UTF_8) + "&code_verifier=" + verifier);
    }

    private static JsonObject json(HttpResponse<String> response) {
        return JsonParser.parseString(response.body()).getAsJsonObject();
    }

    @Test
    void anAllowedClientGetsATokenForTheMcpEndpointAndTheAdminApi() throws Exception {
        JsonObject metadata = json(running.get("/.well-known/oauth-authorization-server"));
        assertTrue(metadata.get("authorization_endpoint").getAsString().endsWith("/admin/oauth/authorize"), metadata.toString());
        // With the cookie the authorize GET shows the consent form carrying the client id; without
        // it, as the next check shows, the server answers with a redirect instead.
        HttpResponse<String> page = running.send(HttpRequest.newBuilder(running.uri("/admin/oauth/authorize?" + authorization()))
                .header("Cookie", cookie));
        assertTrue(page.body().contains("name=\"client_id\" value=\"test-client\""), page.body());
        assertEquals(302, running.get("/admin/oauth/authorize?" + authorization()).statusCode());

        // A fresh code is made for this exchange, since a code is used up by one exchange, as the
        // next test shows.
        HttpResponse<String> issued = token(code(), VERIFIER);
        assertEquals(200, issued.statusCode(), issued.body());
        String bearer = "Bearer " + json(issued).get("access_token").getAsString();

        JsonObject initialized = json(post("/mcp", bearer, "{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"initialize\",\"params\":"
                + "{\"protocolVersion\":\"2025-06-18\",\"capabilities\":{},\"clientInfo\":{\"name\":\"test\",\"version\":\"1\"}}}"));
        assertEquals("2025-06-18", initialized.getAsJsonObject("result").get("protocolVersion").getAsString());
        // A message without an id is a notification, so the endpoint answers 202 and sends no
        // JSON-RPC reply.
        assertEquals(202, post("/mcp", bearer, "{\"jsonrpc\":\"2.0\",\"method\":\"notifications/initialized\"}").statusCode());
        String tools = post("/mcp", bearer, "{\"jsonrpc\":\"2.0\",\"id\":2,\"method\":\"tools/list\"}").body();
        assertTrue(tools.contains("\"search_articles\"") && tools.contains("\"create_article\""), tools);
        // Written straight to the table so that list_tags has a known tag to return.
        new DAO(running.get(DataSourceWrapper.class)).update("INSERT INTO tag (text) VALUES (?)", "java");
        JsonObject called = json(post("/mcp", bearer,
                "{\"jsonrpc\":\"2.0\",\"id\":3,\"method\":\"tools/call\",\"params\":{\"name\":\"list_tags\"}}")).getAsJsonObject("result");
        assertEquals(false, called.get("isError").getAsBoolean());
        assertTrue(called.get("structuredContent").toString().contains("java"), called.toString());
        // A failing tool call still gets a JSON-RPC result; the failure is flagged by isError
        // inside it, not by an error object. Category 99 is one the test never created.
        JsonObject refused = json(post("/mcp", bearer, "{\"jsonrpc\":\"2.0\",\"id\":4,\"method\":\"tools/call\",\"params\":"
                + "{\"name\":\"create_article\",\"arguments\":{\"title\":\"T\",\"markdown\":\"M\",\"categoryId\":99}}}"))
                .getAsJsonObject("result");
        assertEquals(true, refused.get("isError").getAsBoolean(), refused.toString());

        // The token issued for MCP is also accepted as a bearer on the admin REST API.
        HttpResponse<String> tags = running.send(HttpRequest.newBuilder(running.uri("/api/admin/tag")).header("Authorization", bearer));
        assertEquals(200, tags.statusCode(), tags.body());
        assertTrue(tags.body().contains("java"), tags.body());
    }

    @Test
    void missingBadOrEndedTokensAndWrongGrantsAreRefused() throws Exception {
        HttpResponse<String> none = post("/mcp", null, "{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"ping\"}");
        assertEquals(401, none.statusCode());
        // The 401 points to the protected-resource metadata, built from the server's own port.
        assertEquals("Bearer resource_metadata=\"http://127.0.0.1:" + running.application.getPort()
                + "/.well-known/oauth-protected-resource\"", none.headers().firstValue("WWW-Authenticate").orElseThrow());
        // Has the shape of a token but was never issued.
        String made = "Bearer zrp_" + "x".repeat(43);
        assertEquals(401, post("/mcp", made, "{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"ping\"}").statusCode());
        assertEquals(401, running.send(HttpRequest.newBuilder(running.uri("/api/admin/tag")).header("Authorization", made)).statusCode());

        String code = code();
        // Changing the verifier makes its hash differ from the stored challenge, so the grant is
        // refused.
        assertEquals("invalid_grant", json(token(code, VERIFIER.replace('a', 'b'))).get("error").getAsString());
        // The correct verifier now fails too, because the failed attempt already used up the code.
        assertEquals(400, token(code, VERIFIER).statusCode());
        // Only S256 is accepted as the challenge method; asking for plain is refused at the
        // consent step.
        HttpResponse<String> plain = running.send(HttpRequest.newBuilder(running.uri("/admin/oauth/authorize?"
                + authorization().replace("S256", "plain"))).header("Cookie", cookie));
        assertEquals(400, plain.statusCode());

        String bearer = "Bearer " + json(token(code(), VERIFIER)).get("access_token").getAsString();
        assertEquals(200, post("/mcp", bearer, "{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"ping\"}").statusCode());
        // Raising every user's authVersion makes tokens issued before it stop working, so the same
        // bearer now gets 401.
        new DAO(running.get(DataSourceWrapper.class)).update("UPDATE user SET authVersion = authVersion + 1");
        assertEquals(401, post("/mcp", bearer, "{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"ping\"}").statusCode());
        // Undone so the shared server is left as the other tests in this class expect it.
        new DAO(running.get(DataSourceWrapper.class)).update("UPDATE user SET authVersion = authVersion - 1");
    }

    @Test
    void theMcpProtocolRefusesWhatItCannotServe() throws Exception {
        // Built directly with a supplier of the site name, so replies are checked without HTTP or
        // a token.
        McpService mcp = new McpService(() -> "Site");
        // Malformed JSON gives the JSON-RPC parse error with HTTP 400.
        McpService.Reply parse = mcp.handle("{", null);
        assertEquals(400, parse.status);
        assertEquals(-32700, parse.body.getAsJsonObject("error").get("code").getAsInt());
        // A jsonrpc version other than 2.0 is an invalid request (-32600); a method the service
        // does not serve is method not found (-32601).
        assertEquals(-32600, mcp.handle("{\"jsonrpc\":\"1.0\",\"id\":1,\"method\":\"ping\"}", null)
                .body.getAsJsonObject("error").get("code").getAsInt());
        assertEquals(-32601, mcp.handle("{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"resources/list\"}", null)
                .body.getAsJsonObject("error").get("code").getAsInt());
        // An unknown tool name is an invalid-params error (-32602), sent with HTTP 200.
        McpService.Reply unknown = mcp.handle("{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"tools/call\",\"params\":{\"name\":\"rm\"}}", null);
        assertEquals(200, unknown.status);
        assertEquals(-32602, unknown.body.getAsJsonObject("error").get("code").getAsInt());
        assertEquals("There is no such tool.", unknown.body.getAsJsonObject("error").get("message").getAsString());
    }
}

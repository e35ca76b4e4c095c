/*
 * Checks administrator sign-in over HTTP: password login to a session cookie, sign-out, refusal of
 * bad credentials, role-based refusal of routes, and passkey sign-in with a WebAuthn assertion
 * built inside the test. Each test gets its own server with an administrator account, because
 * tests change the user's role and use up login challenges. Requests go through the small get and
 * post helpers, and cookie() pulls the session cookie out of a login reply for the calls that
 * follow.
 */
package com.syrodor.admin.web;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hibegin.common.dao.DAO;
import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.Running;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.Base64;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AccountSignInTest {
    private Running running;

    /**
     * A new server per test, so a role change or a used passkey challenge does not carry into
     * another test.
     */
    @BeforeEach
    void start() throws Exception {
        running = Running.withAdministrator();
    }

    @AfterEach
    void stop() {
        running.close();
    }

    private HttpResponse<String> post(String path, String contentType, String body) throws Exception {
        return running.send(HttpRequest.newBuilder(running.uri(path)).header("Content-Type", contentType)
                .POST(HttpRequest.BodyPublishers.ofString(body)));
    }

    private HttpResponse<String> get(String path, String cookie) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(running.uri(path));
        return running.send(cookie == null ? request : request.header("Cookie", cookie));
    }

    /**
     * Fails unless the cookie is HttpOnly, then keeps only the name=value part before the first
     * ';', e.g. "admin_token=abc; Path=/; HttpOnly" gives "admin_token=abc".
     */
    private static String cookie(HttpResponse<String> response) {
        String header = response.headers().firstValue("Set-Cookie").orElseThrow();
        assertTrue(header.contains("HttpOnly"), header);
        return header.substring(0, header.indexOf(';'));
    }

    @Test
    void signInReachesAProtectedRouteUntilSignOut() throws Exception {
        HttpResponse<String> page = get("/admin/login", null);
        assertEquals(200, page.statusCode());
        assertTrue(page.body().contains("action=\"/api/admin/login\""), page.body());

        String cookie = cookie(post("/api/admin/login", "application/x-www-form-urlencoded",
                "userName=admin&password=" + Running.PASSWORD));
        // A signed-in user asking for the login page is sent on to /admin/index.
        HttpResponse<String> again = get("/admin/login", cookie);
        assertEquals("/admin/index", again.headers().firstValue("Location").orElseThrow());
        HttpResponse<String> home = get("/admin/index", cookie);
        assertEquals(200, home.statusCode());
        // The page embeds the current path in its JSON state.
        assertTrue(home.body().contains("\"currentPath\":\"/admin/index\""), home.body());
        assertEquals(200, get("/api/admin/tag", cookie).statusCode());

        HttpResponse<String> logout = get("/admin/logout", cookie);
        assertEquals(302, logout.statusCode());
        assertEquals("/admin/login", logout.headers().firstValue("Location").orElseThrow());
        // After logout the same cookie no longer works, on the API (401) or on pages (redirect to
        // login).
        assertEquals(401, get("/api/admin/tag", cookie).statusCode());
        assertEquals("/admin/login", get("/admin/index", cookie).headers().firstValue("Location").orElseThrow());
    }

    @Test
    void wrongPasswordAndMissingSessionAreRefused() throws Exception {
        HttpResponse<String> wrong = post("/api/admin/login", "application/x-www-form-urlencoded",
                "userName=admin&password=guess");
        assertEquals(401, wrong.statusCode());
        assertTrue(wrong.body().contains("Wrong user name or password."), wrong.body());
        // A missing password is a bad request (400), not a wrong password (401).
        assertEquals(400, post("/api/admin/login", "application/x-www-form-urlencoded", "userName=admin").statusCode());
        assertEquals(401, get("/api/admin/tag", null).statusCode());
        // A cookie with the session's name but an unknown value is refused just like no cookie.
        assertEquals(401, get("/api/admin/tag", "admin_token=made-up").statusCode());
    }

    @Test
    void aRouteWhoseActionTheRoleLacksIsRefused() throws Exception {
        String cookie = running.signIn();
        assertEquals(200, get("/api/admin/link", cookie).statusCode());
        // The role changes in the database under the live session; the next request already sees
        // it without a new sign-in.
        new DAO(running.get(DataSourceWrapper.class)).update("UPDATE user SET role=? WHERE userName=?", "editor", "admin");
        HttpResponse<String> refused = get("/api/admin/link", cookie);
        assertEquals(403, refused.statusCode());
        assertTrue(refused.body().contains("You may not do this."), refused.body());
        assertEquals(200, get("/api/admin/tag", cookie).statusCode());
        // For this role a route that does not exist is refused with 403, not 404.
        assertEquals(403, get("/api/admin/no-such-route", cookie).statusCode());
        // An editor's admin home sends them on to the article page.
        HttpResponse<String> home = get("/admin", cookie);
        assertEquals("/admin/article", home.headers().firstValue("Location").orElseThrow());
        assertEquals(200, get("/admin/article", cookie).statusCode());
    }

    @Test
    void passkeySignIn() throws Exception {
        // The test signs the assertion itself with a new P-256 key pair; its public key,
        // X.509-encoded in Base64, is stored for user 1 under credential id key-1.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        KeyPair key = generator.generateKeyPair();
        String publicKey = Base64.getEncoder().encodeToString(key.getPublic().getEncoded());
        new DAO(running.get(DataSourceWrapper.class)).update(
                "INSERT INTO user_passkey (userId, credentialId, publicKey) VALUES (?, ?, ?)", 1, "key-1", publicKey);

        // The options reply supplies the relying-party id and a fresh challenge that the signed
        // client data must echo.
        JsonObject options = JsonParser.parseString(post("/api/admin/passkey/authentication/options",
                "application/json", "").body()).getAsJsonObject();
        String rpId = options.get("rpId").getAsString();
        // The origin is built from the rpId and the server's port, so it matches where the test
        // reaches the server.
        byte[] clientData = ("{\"type\":\"webauthn.get\",\"challenge\":\"" + options.get("challenge").getAsString()
                + "\",\"origin\":\"http://" + rpId + ":" + running.application.getPort() + "\"}").getBytes(StandardCharsets.UTF_8);
        // 37 bytes: the 32-byte SHA-256 of the rpId, one flags byte (0x05 sets user present and
        // user verified), and a 4-byte signature counter of 1.
        byte[] authenticatorData = ByteBuffer.allocate(37).put(MessageDigest.getInstance("SHA-256")
                .digest(rpId.getBytes(StandardCharsets.UTF_8))).put((byte) 0x05).putInt(1).array();
        // As WebAuthn requires, the signature covers the authenticator data followed by the
        // SHA-256 of the client data JSON.
        Signature signer = Signature.getInstance("SHA256withECDSA");
        signer.initSign(key.getPrivate());
        signer.update(authenticatorData);
        signer.update(MessageDigest.getInstance("SHA-256").digest(clientData));
        // All binary fields are sent as URL-safe Base64 without padding.
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        String assertion = "{\"id\":\"key-1\",\"type\":\"public-key\",\"response\":{\"clientDataJSON\":\""
                + base64.encodeToString(clientData) + "\",\"authenticatorData\":\"" + base64.encodeToString(authenticatorData)
                + "\",\"signature\":\"" + base64.encodeToString(signer.sign()) + "\"}}";

        HttpResponse<String> verified = post("/api/admin/passkey/authentication/verify", "application/json", assertion);
        assertEquals(200, verified.statusCode(), verified.body());
        assertEquals(200, get("/admin/index", cookie(verified)).statusCode());
        // Sending the same assertion a second time is refused, so it cannot be replayed.
        assertEquals(401, post("/api/admin/passkey/authentication/verify", "application/json", assertion).statusCode());
    }
}

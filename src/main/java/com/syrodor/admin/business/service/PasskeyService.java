/*
 * Runs passkey sign-in in two calls. authenticationOptions stores a random challenge row with a
 * five-minute expiry and returns it. verifyAuthentication then checks the browser's assertion
 * against that challenge, the relying party id, the stored public key and the signature counter.
 * Challenges are database rows deleted on use, so each works once. A null result means the
 * assertion did not check out, while malformed input throws.
 */
package com.syrodor.admin.business.service;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hibegin.http.server.api.HttpRequest;
import com.syrodor.admin.data.repository.UserPasskeyChallengeRepository;
import com.syrodor.admin.data.repository.UserPasskeyRepository;
import com.syrodor.common.exception.ArgsException;
import com.syrodor.data.repository.UserRepository;
import com.syrodor.data.service.DistributedLock;
import com.syrodor.model.UserPasskey;
import com.syrodor.model.UserPasskeyChallenge;

import jakarta.inject.Inject;
import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.function.Supplier;

/**
 * Passkey sign-in (WebAuthn): a challenge kept for five minutes, then an assertion checked against the stored
 * passkey's public key (ES256). The relying party id is the site's host, else the host the request was sent to.
 */
@Singleton
public class PasskeyService {
    /**
     * Five minutes, also sent to the browser as the timeout in milliseconds.
     */
    private static final long CHALLENGE_MILLIS = 5 * 60_000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Supplier<String> siteHost;
    private final UserPasskeyRepository passkeys;
    private final UserPasskeyChallengeRepository challenges;

    @Inject
    public PasskeyService(@Named("siteHost") Supplier<String> siteHost, UserService users, UserRepository userRepository,
                          UserPasskeyRepository passkeys, UserPasskeyChallengeRepository challenges,
                          DistributedLock.Factory locks) {
        this.siteHost = siteHost;
        this.passkeys = passkeys;
        this.challenges = challenges;
    }

    public record AuthenticationOptions(String challenge, String rpId, long timeout, String userVerification) {
    }

    public AuthenticationOptions authenticationOptions(HttpRequest request) throws SQLException {
        long now = System.currentTimeMillis();
        // Expired challenges are cleared whenever a new one is made.
        challenges.deleteWhere("expiresAt<=?", new Timestamp(now));
        byte[] random = new byte[32];
        RANDOM.nextBytes(random);
        String challenge = Base64.getUrlEncoder().withoutPadding().encodeToString(random);
        UserPasskeyChallenge row = new UserPasskeyChallenge();
        row.setChallenge(challenge);
        row.setExpiresAt(new Timestamp(now + CHALLENGE_MILLIS));
        challenges.insert(row);
        return new AuthenticationOptions(challenge, rpId(request), CHALLENGE_MILLIS, "preferred");
    }

    /**
     * The account of the stored passkey that signed the assertion (a PublicKeyCredential as JSON, its parts Base64 URL)
     * over a live challenge, which it uses up; null when it does not check out.
     */
    public Integer verifyAuthentication(HttpRequest request, JsonObject credential) throws SQLException {
        String credentialId;
        byte[] clientDataJson;
        byte[] authenticatorData;
        byte[] signature;
        String type;
        String challenge;
        String originHost;
        // Any missing field, wrong JSON type, bad Base64 or unparsable origin throws a
        // RuntimeException, which is turned into ArgsException, so malformed input is an error and
        // not a null result.
        try {
            Base64.Decoder base64 = Base64.getUrlDecoder();
            JsonObject response = credential.getAsJsonObject("response");
            credentialId = credential.get("id").getAsString();
            clientDataJson = base64.decode(response.get("clientDataJSON").getAsString());
            authenticatorData = base64.decode(response.get("authenticatorData").getAsString());
            signature = base64.decode(response.get("signature").getAsString());
            JsonObject clientData = JsonParser.parseString(new String(clientDataJson, StandardCharsets.UTF_8)).getAsJsonObject();
            type = clientData.get("type").getAsString();
            challenge = clientData.get("challenge").getAsString();
            // Only the origin's host is kept, so its scheme and port are not compared with the
            // relying party id.
            originHost = URI.create(clientData.get("origin").getAsString()).getHost();
        } catch (RuntimeException e) {
            throw new ArgsException("admin.request.invalid");
        }
        String rpId = rpId(request);
        // The type test short-circuits first, so a wrong type does not use up the challenge. After
        // it, the delete spends the challenge even if later checks fail; exactly one deleted row
        // means it existed and had not expired. Authenticator data needs 37 bytes: a 32-byte
        // relying-party-id hash, a flags byte whose bit 0 is user presence, and a 4-byte counter.
        // The hash is compared in constant time.
        if (!"webauthn.get".equals(type)
                || challenges.deleteWhere("challenge=? AND expiresAt>?", challenge, new Timestamp(System.currentTimeMillis())) != 1
                || !rpId.equals(originHost)
                || authenticatorData.length < 37 || (authenticatorData[32] & 1) == 0
                || !MessageDigest.isEqual(Arrays.copyOf(authenticatorData, 32), sha256(rpId.getBytes(StandardCharsets.UTF_8)))) {
            return null;
        }
        List<UserPasskey> found = passkeys.select("WHERE credentialId=? LIMIT 1", credentialId);
        if (found.isEmpty() || !signed(found.get(0).getPublicKey(), authenticatorData, clientDataJson, signature)) {
            return null;
        }
        UserPasskey passkey = found.get(0);
        // Bytes 33 to 36 are read big-endian and widened unsigned, so FF FF FF FF gives
        // 4,294,967,295, not -1.
        long count = ByteBuffer.wrap(authenticatorData, 33, 4).getInt() & 0xFFFFFFFFL;
        long stored = passkey.getSignCount() == null ? 0 : passkey.getSignCount();
        // When both counts are zero the authenticator keeps no counter, so the check is skipped.
        // Otherwise the new count must exceed the stored one, and the update matches only while
        // the stored value is unchanged. With 5 stored, a count of 5 is refused and 6 is written
        // where signCount=5; a second update against the same stored value finds no row and fails.
        if (count != 0 || stored != 0) {
            UserPasskey patch = new UserPasskey();
            patch.setSignCount(count);
            if (count <= stored || passkeys.updateWhere(patch, List.of("signCount"), "id=? AND signCount=?",
                    passkey.getId(), stored) != 1) {
                return null;
            }
        }
        return passkey.getUserId();
    }

    private String rpId(HttpRequest request) {
        String host = siteHost.get();
        if (host == null || host.isBlank()) {
            host = request.getHeader("Host");
        }
        return URI.create("http://" + host).getHost();
    }

    /**
     * The key is standard (not URL) Base64 of an X.509 EC public key. The signed bytes are the
     * authenticator data followed by the SHA-256 of the client data JSON, and any key or signature
     * failure reads as not signed.
     */
    private static boolean signed(String publicKey, byte[] authenticatorData, byte[] clientDataJson, byte[] signature) {
        try {
            Signature verifier = Signature.getInstance("SHA256withECDSA");
            verifier.initVerify(KeyFactory.getInstance("EC").generatePublic(
                    new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
            verifier.update(authenticatorData);
            verifier.update(sha256(clientDataJson));
            return verifier.verify(signature);
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    /**
     * Every Java platform must offer SHA-256, so this exception is not expected.
     */
    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("SHA-256 is not available", e);
        }
    }
}

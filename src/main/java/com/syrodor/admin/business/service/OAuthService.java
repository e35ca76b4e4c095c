/*
 * Runs an OAuth authorization-code flow with PKCE. grant validates a request and stores a random
 * code for it, and token swaps that code and its verifier for a bearer token made for the granted
 * account. authenticate then maps a later bearer header back to its account and scopes. Codes live
 * only in this object's map, which grant and token share; tokens are hashed rows in SecurityStore.
 */
package com.syrodor.admin.business.service;

import com.hibegin.http.server.api.HttpRequest;
import com.syrodor.admin.business.exception.PermissionErrorException;
import com.syrodor.admin.business.security.OAuthException;
import com.syrodor.admin.business.security.OAuthModels;
import com.syrodor.admin.business.security.SecurityStore;
import com.syrodor.admin.util.BackendServerUrl;
import com.syrodor.common.vo.AdminTokenVO;
import com.syrodor.data.security.AccountAccess;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.net.URI;
import java.security.SecureRandom;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * The OAuth authorization server of the MCP endpoint and the admin API: a signed-in account allows a client, which
 * trades the code (good once, for ten minutes, with PKCE S256) for a bearer token of the account (30 days).
 */
@Singleton
public class OAuthService {
    /**
     * Paths joined to the issuer: an issuer X advertises X/admin/oauth/authorize, X/oauth/token
     * and the resource X/mcp.
     */
    public static final String METADATA = "/.well-known/oauth-authorization-server";
    public static final String RESOURCE_METADATA = "/.well-known/oauth-protected-resource";
    public static final String AUTHORIZE = "/admin/oauth/authorize";
    public static final String TOKEN = "/oauth/token";
    public static final String MCP = "/mcp";
    private static final long CODE_MILLIS = 10 * 60_000L;
    /**
     * The L keeps the product in long: 30*24*60*60000 is 2,592,000,000, which is beyond the int
     * limit of 2,147,483,647.
     */
    private static final long TOKEN_MILLIS = 30L * 24 * 60 * 60_000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Supplier<String> issuer;
    private final AccountIdentityService identities;
    private final SecurityStore security;
    private final PersonalAccessTokenService.Factory tokens;
    private final BackendServerUrl backend;
    /**
     * Maps each code to its grant; the map is concurrent because grant and token may run on
     * different threads.
     */
    private final Map<String, Grant> codes = new ConcurrentHashMap<>();

    @Inject
    public OAuthService(Supplier<String> issuer, BooleanSupplier mcpEnabled, AccountPermissionService permissions,
                        AccountIdentityService identities, SecurityStore security,
                        PersonalAccessTokenService.Factory tokens, BackendServerUrl backend) {
        this.issuer = issuer;
        this.identities = identities;
        this.security = security;
        this.tokens = tokens;
        this.backend = backend;
    }

    public String issuer() {
        return issuer.get();
    }

    public OAuthModels.Metadata metadata() {
        OAuthModels.Metadata metadata = new OAuthModels.Metadata();
        metadata.issuer = issuer();
        metadata.authorization_endpoint = issuer() + AUTHORIZE;
        metadata.token_endpoint = issuer() + TOKEN;
        return metadata;
    }

    public OAuthModels.ResourceMetadata resource() {
        OAuthModels.ResourceMetadata metadata = new OAuthModels.ResourceMetadata();
        metadata.resource = issuer() + MCP;
        metadata.authorization_servers = List.of(issuer());
        return metadata;
    }

    /** The scopes asked for (all when none are named); IllegalArgumentException unless it asks for a code with
     * PKCE S256 for a client, to an http(s) address, and names only known scopes. */
    public Set<String> check(OAuthModels.AuthorizationRequest request) {
        // A null or malformed redirect becomes an empty URI, whose scheme is null, so it fails
        // below with the same IllegalArgumentException rather than a parse error.
        URI redirect;
        try {
            redirect = URI.create(request.redirectUri == null ? "" : request.redirectUri);
        } catch (IllegalArgumentException e) {
            redirect = URI.create("");
        }
        // No scope means all known scopes. Otherwise names are split on runs of spaces and repeats
        // are dropped in order, so "a  b a" gives [a, b].
        Set<String> scopes = new LinkedHashSet<>(request.scope == null ? OAuthModels.SCOPES
                : Arrays.asList(request.scope.trim().split(" +")));
        // The challenge must be exactly 43 URL-safe Base64 characters, the unpadded length of a
        // 32-byte SHA-256 digest. Because && binds tighter than ||, the scheme test fails only
        // when the scheme is neither http nor https.
        if (!"code".equals(request.responseType) || request.clientId == null || request.clientId.isBlank()
                || !"S256".equals(request.codeChallengeMethod) || request.codeChallenge == null
                || !request.codeChallenge.matches("[A-Za-z0-9_-]{43}") || redirect.getFragment() != null
                || !"http".equals(redirect.getScheme()) && !"https".equals(redirect.getScheme())
                || !OAuthModels.SCOPES.containsAll(scopes)) {
            throw new IllegalArgumentException("admin.oauth.request.invalid");
        }
        return scopes;
    }

    /** The code that lets the client have a token of the account; refused when the request came from another site. */
    public String grant(AccountAccess account, OAuthModels.AuthorizationRequest request, HttpRequest origin) {
        // The origin is checked before anything is stored, so a refused request leaves no code
        // behind.
        backend.requireAdminRequestOrigin(origin);
        Set<String> scopes = check(request);
        long now = System.currentTimeMillis();
        // Expired codes are purged only here, so token still checks expiry itself.
        codes.values().removeIf(grant -> grant.expiresAt <= now);
        String code = random();
        codes.put(code, new Grant(account, request, scopes, now + CODE_MILLIS));
        return code;
    }

    /** The token endpoint: a code, with the verifier of its challenge, for a token. */
    public OAuthModels.TokenResponse token(String grantType, String code, String redirectUri, String clientId,
                                           String verifier) throws SQLException {
        if (!"authorization_code".equals(grantType)) {
            throw new OAuthException(400, "unsupported_grant_type");
        }
        // remove rather than get spends the code at once, even if a later check fails, so each
        // code works only once. null is tested first because ConcurrentHashMap rejects a null key.
        Grant grant = code == null ? null : codes.remove(code);
        // After check, the stored client id and redirect are non-null, so null arguments simply
        // fail equals. The verifier, 43 to 128 unreserved characters, must hash (SHA-256, URL
        // Base64) to the stored challenge.
        if (grant == null || grant.expiresAt <= System.currentTimeMillis()
                || !grant.request.clientId.equals(clientId) || !grant.request.redirectUri.equals(redirectUri)
                || verifier == null || !verifier.matches("[A-Za-z0-9._~-]{43,128}")
                || !PersonalAccessTokenService.hash(verifier).equals(grant.request.codeChallenge)) {
            throw new OAuthException(400, "invalid_grant");
        }
        OAuthModels.TokenResponse response = new OAuthModels.TokenResponse();
        try {
            // The token is named after the client id, and its 30 days run from now, not from the
            // grant. A permission refusal is reported like a bad code.
            response.access_token = tokens.create(grant.account).create(clientId, grant.scopes,
                    System.currentTimeMillis() + TOKEN_MILLIS);
        } catch (PermissionErrorException e) {
            throw new OAuthException(400, "invalid_grant");
        }
        // In seconds: 2,592,000,000 ms / 1000 = 2,592,000.
        response.expires_in = TOKEN_MILLIS / 1000;
        response.scope = String.join(" ", grant.scopes);
        return response;
    }

    /** The account and scopes of an "Authorization: Bearer" header's token; OAuthException (401) when it is missing,
     * unknown or expired, or its account is disabled or signed in again since. */
    public OAuthModels.Identity authenticate(String authorization) {
        // A null header gives no parts and fails. The scheme word is case-insensitive, and the
        // token must be the prefix plus 43 characters.
        String[] parts = authorization == null ? new String[0] : authorization.trim().split("\\s+");
        if (parts.length != 2 || !parts[0].equalsIgnoreCase("Bearer")
                || !parts[1].matches(PersonalAccessTokenService.PREFIX + "[A-Za-z0-9_-]{43}")) {
            throw new OAuthException(401, "invalid_token");
        }
        OAuthModels.AccessToken row;
        try {
            // Rows are found by the token's hash and only while unexpired; a database error
            // becomes an unchecked IllegalStateException, not a 401.
            row = security.withSession(c -> security.firstEntity(c, OAuthModels.AccessToken.class,
                    "WHERE tokenHash = ? AND expiresAt > ?",
                    new Object[]{PersonalAccessTokenService.hash(parts[1]), new Timestamp(System.currentTimeMillis())}));
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot read the access tokens", e);
        }
        AdminTokenVO credential = row == null ? null : new AdminTokenVO(row.userId, row.authVersion);
        AccountAccess account = identities.account(credential);
        // The null test short-circuits, so the account's fields are read only when a row was
        // found; a different auth version ends the token.
        if (credential == null || !account.isEnabled() || account.getAuthVersion() != row.authVersion) {
            throw new OAuthException(401, "invalid_token");
        }
        // Split on single spaces, matching how the scopes were joined when the token was created.
        return new OAuthModels.Identity(account, Set.of(row.scopes.split(" ")), credential);
    }

    private static String random() {
        byte[] random = new byte[32];
        RANDOM.nextBytes(random);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(random);
    }

    /**
     * What one code stands for: the allowing account, its request, the granted scopes and the
     * expiry in epoch milliseconds.
     */
    private static final class Grant {
        final AccountAccess account;
        final OAuthModels.AuthorizationRequest request;
        final Set<String> scopes;
        final long expiresAt;

        Grant(AccountAccess account, OAuthModels.AuthorizationRequest request, Set<String> scopes, long expiresAt) {
            this.account = account;
            this.request = request;
            this.scopes = scopes;
            this.expiresAt = expiresAt;
        }
    }
}

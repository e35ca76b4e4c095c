package com.syrodor.admin.business.security;

import com.hibegin.common.dao.entity.BaseEntity;
import com.hibegin.common.dao.entity.Entity;
import com.syrodor.common.vo.AdminTokenVO;
import com.syrodor.data.security.AccountAccess;

import java.sql.Timestamp;
import java.util.List;
import java.util.Set;

/**
 * The OAuth authorization server's requests, answers and stored tokens.
 */
public final class OAuthModels {
    /** The scopes a token may be given: which articles the content tools may read and write. */
    public static final List<String> SCOPES = List.of("articles:read", "articles:read_drafts", "articles:read_private",
            "articles:write", "articles:publish", "articles:all");

    private OAuthModels() {
    }

    /** Who a bearer token acts for, as stored now, and the scopes it was given. */
    public static final class Identity {
        public final AccountAccess account;
        public final Set<String> scopes;
        public final AdminTokenVO credential;

        public Identity(AccountAccess account, Set<String> scopes, AdminTokenVO credential) {
            this.account = account;
            this.scopes = scopes;
            this.credential = credential;
        }
    }

    /** The parameters of the authorization endpoint. */
    public static class AuthorizationRequest {
        public String responseType;
        public String clientId;
        public String redirectUri;
        public String codeChallenge;
        public String codeChallengeMethod;
        public String scope;
        public String state;
    }

    /** The authorization server's metadata (RFC 8414). */
    public static class Metadata {
        public String issuer;
        public String authorization_endpoint;
        public String token_endpoint;
        public List<String> response_types_supported = List.of("code");
        public List<String> grant_types_supported = List.of("authorization_code");
        public List<String> code_challenge_methods_supported = List.of("S256");
        public List<String> token_endpoint_auth_methods_supported = List.of("none");
        public List<String> scopes_supported = SCOPES;
    }

    /** The MCP endpoint's metadata as a protected resource (RFC 9728). */
    public static class ResourceMetadata {
        public String resource;
        public List<String> authorization_servers;
        public List<String> scopes_supported = SCOPES;
        public List<String> bearer_methods_supported = List.of("header");
    }

    public static class TokenResponse {
        public String access_token;
        public String token_type = "Bearer";
        public long expires_in;
        public String scope;
    }

    /** A bearer token of an account, kept only as its hash; scopes separated by spaces. */
    @Entity(table = "access_token", idColumn = "id")
    public static class AccessToken extends BaseEntity<Long> {
        public Integer userId;
        public Long authVersion;
        public String name;
        public String scopes;
        public String tokenHash;
        public Timestamp expiresAt;
    }
}

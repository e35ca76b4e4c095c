/*
 * Answers the single MCP URI, which accepts only POST and only with a bearer token that
 * OAuthService accepts. The token's account picks the language for both the protocol handler and
 * the content service. The UTF-8 request body goes to the handler, whose Reply sets the status and
 * an optional JSON body. Any OAuthException in that chain becomes a 401 challenge.
 */
package com.syrodor.admin.web.interceptor;

import com.hibegin.http.HttpMethod;
import com.hibegin.http.server.api.HandleAbleInterceptor;
import com.hibegin.http.server.api.HttpRequest;
import com.hibegin.http.server.api.HttpResponse;
import com.syrodor.admin.business.knowledge.McpContentService;
import com.syrodor.admin.business.knowledge.McpService;
import com.syrodor.admin.business.security.OAuthException;
import com.syrodor.admin.business.service.OAuthService;
import com.syrodor.admin.business.service.UserPreferenceService;

import jakarta.inject.Inject;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * The MCP endpoint (JSON-RPC over HTTP POST) for a bearer token of the OAuth server, in the language of the token's
 * account; without a valid token 401, naming the resource metadata that leads a client to the OAuth server.
 */
public class McpInterceptor implements HandleAbleInterceptor {
    private final McpContentService.Factory knowledge;
    private final McpService.Factory protocol;
    private final OAuthService oauth;
    private final UserPreferenceService userPreferenceService;

    @Inject
    public McpInterceptor(McpContentService.Factory knowledge, McpService.Factory protocol, OAuthService oauth,
                          UserPreferenceService userPreferenceService) {
        this.knowledge = knowledge;
        this.protocol = protocol;
        this.oauth = oauth;
        this.userPreferenceService = userPreferenceService;
    }

    @Override
    public boolean isHandleAble(HttpRequest request) {
        return OAuthService.MCP.equals(request.getUri());
    }

    @Override
    public boolean doInterceptor(HttpRequest request, HttpResponse response) throws Exception {
        response.addHeader("Cache-Control", "no-store");
        // The method is checked before the token, so a GET without a token gets 405 with Allow:
        // POST, not 401.
        if (request.getMethod() != HttpMethod.POST) {
            response.addHeader("Allow", "POST");
            response.renderCode(405);
            return false;
        }
        String authorization = request.getHeader("Authorization");
        McpService.Reply reply;
        try {
            // authenticate throws OAuthException for a token it refuses, which skips the rest of
            // the try block.
            String language = userPreferenceService.effective(oauth.authenticate(authorization).account).language;
            ByteBuffer body = request.getRequestBodyByteBuffer();
            // A request without a body is handled as an empty string. The content service gets a
            // supplier that authenticates the header again each time it is called, so an
            // OAuthException thrown out of handle also ends in the 401 below.
            reply = protocol.create(language).handle(body == null ? "" : StandardCharsets.UTF_8.decode(body).toString(),
                    knowledge.create(() -> oauth.authenticate(authorization), request, language));
        } catch (OAuthException e) {
            response.addHeader("WWW-Authenticate", "Bearer resource_metadata=\"" + oauth.issuer()
                    + OAuthService.RESOURCE_METADATA + "\"" + (authorization == null ? "" : ", error=\"invalid_token\""));
            response.renderCode(401);
            return false;
        }
        // A reply without a body is a bare status code; otherwise the body's toString is sent as
        // UTF-8 JSON with the reply's status.
        if (reply.body == null) {
            response.renderCode(reply.status);
        } else {
            response.setContentType("application/json; charset=UTF-8");
            response.write(new ByteArrayInputStream(reply.body.toString().getBytes(StandardCharsets.UTF_8)), reply.status);
        }
        return false;
    }
}

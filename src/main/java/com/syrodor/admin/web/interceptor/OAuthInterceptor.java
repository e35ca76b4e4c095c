/*
 * Serves three fixed OAuth URIs that need no session. Both metadata documents answer any HTTP
 * method with JSON from OAuthService. The token URI takes only POST and passes five form
 * parameters to OAuthService.token, and an OAuthException becomes a JSON error carrying the
 * exception's status.
 */
package com.syrodor.admin.web.interceptor;

import com.google.gson.Gson;
import com.hibegin.http.HttpMethod;
import com.hibegin.http.server.api.HandleAbleInterceptor;
import com.hibegin.http.server.api.HttpRequest;
import com.hibegin.http.server.api.HttpResponse;
import com.syrodor.admin.business.security.OAuthException;
import com.syrodor.admin.business.service.OAuthService;

import jakarta.inject.Inject;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;

/**
 * The OAuth endpoints that need no session: the authorization server's metadata, the MCP endpoint's resource
 * metadata and the token endpoint. The authorization endpoint is an admin page (OAuthAdminController).
 */
public class OAuthInterceptor implements HandleAbleInterceptor {
    /**
     * One Gson instance is shared by every request.
     */
    private static final Gson GSON = new Gson();
    private final OAuthService service;

    @Inject
    public OAuthInterceptor(OAuthService service) {
        this.service = service;
    }

    @Override
    public boolean isHandleAble(HttpRequest request) {
        // Set.of rejects duplicate elements, so the three URI constants must differ or this call
        // throws on every request.
        return Set.of(OAuthService.METADATA, OAuthService.RESOURCE_METADATA, OAuthService.TOKEN).contains(request.getUri());
    }

    @Override
    public boolean doInterceptor(HttpRequest request, HttpResponse response) throws Exception {
        // Set before the branches, so it covers the metadata documents, the 405 and token answers
        // alike.
        response.addHeader("Cache-Control", "no-store");
        if (OAuthService.METADATA.equals(request.getUri())) {
            response.renderJson(service.metadata());
        } else if (OAuthService.RESOURCE_METADATA.equals(request.getUri())) {
            response.renderJson(service.resource());
        } else if (request.getMethod() != HttpMethod.POST) {
            response.addHeader("Allow", "POST");
            response.renderCode(405);
        } else {
            try {
                response.renderJson(service.token(request.getParaToStr("grant_type"), request.getParaToStr("code"),
                        request.getParaToStr("redirect_uri"), request.getParaToStr("client_id"),
                        request.getParaToStr("code_verifier")));
            } catch (OAuthException e) {
                response.setContentType("application/json; charset=UTF-8");
                // The body is {"error": message}; Map.of refuses a null value, so each
                // OAuthException that reaches here needs a message.
                response.write(new ByteArrayInputStream(GSON.toJson(Map.of("error", e.getMessage()))
                        .getBytes(StandardCharsets.UTF_8)), e.getStatus());
            }
        }
        return false;
    }
}

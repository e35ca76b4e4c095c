/*
 * Runs a two-step consent flow on one method. A GET copies seven OAuth parameters into an
 * AuthorizationRequest, asks OAuthService.check() for the scopes and writes an HTML page whose
 * form re-posts those parameters. The POST that form sends asks OAuthService.grant() for a code,
 * records an audit entry and redirects to the client's redirect_uri.
 */
package com.syrodor.admin.web.controller.api;

import com.hibegin.http.HttpMethod;
import com.hibegin.http.annotation.RequestMethod;
import com.syrodor.admin.business.security.OAuthModels;
import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.OAuthService;
import com.syrodor.admin.business.service.PersonalAccessTokenService;
import com.syrodor.admin.business.type.AdminAuditAction;
import com.syrodor.admin.web.annotation.RequiresAction;
import com.syrodor.admin.web.audit.AdminAuditContexts;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.common.controller.BaseController;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;
import com.syrodor.util.I18nUtil;

import jakarta.inject.Inject;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The OAuth authorization endpoint, an admin page: it asks the signed-in account to allow the client; allowing it
 * sends the browser back to the client with a code.
 */
public class OAuthAdminController extends BaseController {
    /**
     * Names copied into hidden form fields. They match the seven fields read in authorize(), so a
     * new parameter must be added in both places to survive the round trip from GET to POST.
     */
    private static final List<String> PARAMETERS = List.of("response_type", "client_id", "redirect_uri", "code_challenge",
            "code_challenge_method", "scope", "state");
    private final OAuthService service;
    private final AdminAuditService audit;
    private final AdminRequestIdentity requestIdentity;

    @Inject
    public OAuthAdminController(OAuthService service, AdminPageDataFactory pages, AdminAuditService adminAuditService,
                                PersonalAccessTokenService.Factory personalTokens, AdminRequestIdentity requestIdentity) {
        this.service = service;
        this.audit = adminAuditService;
        this.requestIdentity = requestIdentity;
    }

    @RequestMethod(method = {HttpMethod.GET, HttpMethod.POST})
    @RequiresAction(value = AccountAction.SESSION, descriptionKey = "admin.oauth.authorize")
    public void authorize() {
        // Filled the same way on GET and POST, so the POST works from the values that the hidden
        // fields carried back.
        OAuthModels.AuthorizationRequest authorization = new OAuthModels.AuthorizationRequest();
        authorization.responseType = request.getParaToStr("response_type");
        authorization.clientId = request.getParaToStr("client_id");
        authorization.redirectUri = request.getParaToStr("redirect_uri");
        authorization.codeChallenge = request.getParaToStr("code_challenge");
        authorization.codeChallengeMethod = request.getParaToStr("code_challenge_method");
        authorization.scope = request.getParaToStr("scope");
        authorization.state = request.getParaToStr("state");
        // Only a POST issues a code; a GET only renders the consent page.
        if (request.getMethod() == HttpMethod.POST) {
            AccountAccess actor = requestIdentity.current();
            // The code is issued for the account signed in on this request. The audit entry is
            // written only after grant() returns, so a failing grant leaves no record and sends no
            // redirect.
            String code = service.grant(actor, authorization, request);
            audit.record(AdminAuditContexts.from(request, actor.getUserId()), AdminAuditAction.GRANT_OAUTH_TOKEN,
                    authorization.clientId);
            // The code is joined with '&' when redirect_uri already has a '?', otherwise with '?':
            // "/cb" becomes "/cb?code=C" and "/cb?x=1" becomes "/cb?x=1&code=C". Values are
            // URL-encoded as UTF-8, and state is appended only when it is non-null.
            response.redirect(authorization.redirectUri + (authorization.redirectUri.contains("?") ? "&" : "?")
                    + "code=" + URLEncoder.encode(code, StandardCharsets.UTF_8) + (authorization.state == null ? ""
                    : "&state=" + URLEncoder.encode(authorization.state, StandardCharsets.UTF_8)));
            return;
        }
        // The scopes are joined with single spaces for display; for example, read and write show
        // as "read write".
        String scopes = String.join(" ", service.check(authorization));
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>")
                .append(text("admin.oauth.authorize.title")).append("</title></head><body>\n<h1>")
                .append(text("admin.oauth.authorize.title")).append("</h1>\n<p>").append(text("admin.oauth.authorize.question"))
                .append("</p>\n<ul><li>").append(text("admin.oauth.authorize.client")).append(": ").append(escape(authorization.clientId))
                .append("</li><li>").append(text("admin.oauth.authorize.redirect")).append(": ").append(escape(authorization.redirectUri))
                .append("</li><li>").append(text("admin.oauth.authorize.scopes")).append(": ").append(escape(scopes))
                .append("</li></ul>\n<form method=\"post\" action=\"").append(escape(request.getContextPath() + OAuthService.AUTHORIZE))
                .append("\">\n");
        // A hidden input is emitted only for a parameter present on this request, so a parameter
        // missing here is missing on the POST too.
        for (String name : PARAMETERS) {
            if (request.getParaToStr(name) != null) {
                html.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"")
                        .append(escape(request.getParaToStr(name))).append("\">\n");
            }
        }
        html.append("<p><button>").append(text("admin.oauth.authorize.allow")).append("</button></p>\n</form>\n</body></html>\n");
        // The charset declared here matches the UTF-8 encoding of the bytes written below.
        response.setContentType("text/html; charset=UTF-8");
        response.write(new ByteArrayInputStream(html.toString().getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Escapes the translated string so markup characters in a translation cannot alter the page.
     */
    private static String text(String key) {
        return escape(I18nUtil.getAdminBackendStringFromRes(key));
    }

    /**
     * '&' is replaced first so the entities made by later replacements are not escaped again:
     * "a<b&c" becomes "a&lt;b&amp;c". Doing '&' last would turn "&lt;" into "&amp;lt;". A null
     * value throws NullPointerException.
     */
    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("'", "&#39;");
    }
}

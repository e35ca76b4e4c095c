/*
 * Serves an admin request that sends "Authorization: Bearer <token>" in place of a session cookie.
 * OAuthService authenticates the header, and the token's credential goes into
 * AdminTokenThreadLocal for the rest of the request. The route check, the account's language and
 * doMethodInterceptor then run in that order, and a finally block clears the thread-local
 * whichever way the request ends.
 */
package com.syrodor.admin.web.interceptor;

import com.hibegin.http.server.api.HttpRequest;
import com.hibegin.http.server.api.HttpResponse;
import com.syrodor.admin.business.security.OAuthException;
import com.syrodor.admin.business.security.OAuthModels;
import com.syrodor.admin.business.service.OAuthService;
import com.syrodor.admin.business.service.UserPreferenceService;
import com.syrodor.admin.business.service.WebhookService;
import com.syrodor.admin.util.AdminWebTools;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.admin.web.security.AdminRouteAuthorizer;
import com.syrodor.admin.web.token.AdminTokenThreadLocal;
import com.syrodor.common.vo.I18nVO;
import com.syrodor.util.I18nUtil;

import jakarta.inject.Inject;

import java.lang.reflect.Method;
import java.util.function.Supplier;

/**
 * An admin request with an "Authorization: Bearer" token instead of a session: it acts as the token's account, with
 * the same route check and language as a session; an unknown or expired token gets 401.
 */
public class BearerTokenInterceptor extends AdminMethodInterceptor {
    private final OAuthService oauth;
    private final AdminRouteAuthorizer routeAuthorizer;
    private final AdminRequestIdentity requestIdentity;
    private final UserPreferenceService userPreferenceService;

    @Inject
    public BearerTokenInterceptor(Supplier<AdminActionDispatcher> dispatcher, OAuthService oauth,
                                  AdminRouteAuthorizer routeAuthorizer, AdminRequestIdentity requestIdentity,
                                  UserPreferenceService userPreferenceService, WebhookService webhookService) {
        super(dispatcher);
        this.oauth = oauth;
        this.routeAuthorizer = routeAuthorizer;
        this.requestIdentity = requestIdentity;
        this.userPreferenceService = userPreferenceService;
    }

    @Override
    public boolean isHandleAble(HttpRequest request) {
        String authorization = request.getHeader("Authorization");
        // The prefix test ignores case and covers the seven characters "Bearer " with its space,
        // so "bearer x" and "BEARER x" match, while "Bearer" alone or "Basic x" do not; the
        // parent's check must pass as well.
        return super.isHandleAble(request) && authorization != null && authorization.regionMatches(true, 0, "Bearer ", 0, 7);
    }

    @Override
    public boolean doInterceptor(HttpRequest request, HttpResponse response) throws Exception {
        OAuthModels.Identity identity;
        try {
            identity = oauth.authenticate(request.getHeader("Authorization"));
        } catch (OAuthException e) {
            // A refused token gets the bearer challenge naming invalid_token before the 401 page,
            // and nothing is put in the thread-local on this path.
            response.addHeader("WWW-Authenticate", "Bearer error=\"invalid_token\"");
            AdminWebTools.renderError(response, 401, "admin.login.required");
            return false;
        }
        try {
            // Set first so that the credential is in place for the route check, the locale step
            // and the handler below.
            AdminTokenThreadLocal.setUser(identity.credential);
            // no-store keeps caches from storing a response made for this token's account.
            response.addHeader("Cache-Control", "no-store");
            Method method = getMethod(request);
            routeAuthorizer.checkRoute(requestIdentity.current(), method, request);
            I18nVO i18n = I18nUtil.threadLocal.get();
            // When the thread has no I18nVO, the locale step is skipped and the request goes on.
            if (i18n != null) {
                i18n.setLocale(userPreferenceService.effective(requestIdentity.current()).language);
            }
            doMethodInterceptor(request, response, method);
        } finally {
            // Pool threads serve other requests next, so the credential must not outlive this one,
            // even when checkRoute or the handler throws.
            AdminTokenThreadLocal.remove();
        }
        return false;
    }
}

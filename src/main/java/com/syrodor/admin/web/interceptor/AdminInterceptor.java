/*
 * Guards admin requests. For a resolved handler method outside static plugin requests it requires
 * a valid admin token and refreshes it. For all non-static requests it then adds caching and
 * framing headers, sends non-administrators away from the admin home, checks route permission
 * through AdminRouteAuthorizer and sets the thread's locale from the user's preferences, then
 * hands off to doMethodInterceptor. The admin token thread-local is cleared in a finally block on
 * every path, including thrown exceptions, so a later request on the same thread cannot read this
 * request's user.
 */
package com.syrodor.admin.web.interceptor;

import com.hibegin.http.server.api.HttpRequest;
import com.hibegin.http.server.api.HttpResponse;
import com.syrodor.admin.business.service.UserPreferenceService;
import com.syrodor.admin.util.AdminWebTools;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.admin.web.security.AdminRouteAuthorizer;
import com.syrodor.admin.web.token.AdminTokenThreadLocal;
import com.syrodor.common.TokenService;
import com.syrodor.common.vo.AdminFullTokenVO;
import com.syrodor.common.vo.I18nVO;
import com.syrodor.plugin.BaseStaticSitePlugin;
import com.syrodor.util.I18nUtil;

import jakarta.inject.Inject;

import java.lang.reflect.Method;
import java.util.Objects;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

public class AdminInterceptor extends AdminMethodInterceptor {

    protected final Supplier<TokenService> tokenService;
    private final AdminRequestIdentity requestIdentity;
    private final AdminRouteAuthorizer routeAuthorizer;
    private final UserPreferenceService userPreferenceService;
    /**
     * Read on each refused request and passed to the not-logged-in handler.
     */
    private final BooleanSupplier installed;

    @Inject
    public AdminInterceptor(
            Supplier<TokenService> tokenService,
            Supplier<AdminActionDispatcher> dispatcher,
            BooleanSupplier installed,
            UserPreferenceService userPreferenceService,
            AdminRouteAuthorizer routeAuthorizer,
            AdminRequestIdentity requestIdentity
    ) {
        super(dispatcher);
        this.routeAuthorizer = routeAuthorizer;
        this.requestIdentity = requestIdentity;
        this.userPreferenceService = userPreferenceService;
        // Only tokenService and installed are null-checked; the other collaborators are stored as
        // given.
        this.tokenService = Objects.requireNonNull(tokenService);
        this.installed = Objects.requireNonNull(installed);
    }

    @Override
    public boolean doInterceptor(HttpRequest request, HttpResponse response) throws Exception {

        try {
            Method method = getMethod(request);
            // A null method skips the token check, but for non-static requests checkRoute then
            // throws PermissionErrorException, so such requests still fail.
            if (Objects.nonNull(method) && !BaseStaticSitePlugin.isStaticPluginRequest(request)) {
                AdminFullTokenVO adminTokenVO = AdminInterceptorSupport.getAdminToken(tokenService.get(), request);
                if (adminTokenVO == null) {
                    AdminWebTools.blockUnLoginRequestHandler(request, response, installed.getAsBoolean());
                    return false;
                }
                // Runs only after the token has been verified, so an expired or missing token is
                // never refreshed.
                tokenService.get().refreshAdminToken(adminTokenVO, request, response);
            }
            // 检查接口权限
            if (!BaseStaticSitePlugin.isStaticPluginRequest(request)) {
                response.addHeader("Cache-Control", "no-store");
                response.addHeader("Referrer-Policy", "no-referrer");
                response.addHeader("X-Frame-Options", "DENY");

                // The match is exact, so a path such as "/admin/index.htm" falls through to
                // checkRoute instead of being redirected.
                if (Set.of("/admin", "/admin/", "/admin/index", "/admin/index.html").contains(request.getUri()) && !requestIdentity.current().isAdministrator()) {
                    response.redirect(request.getContextPath() + "/admin/article");
                    return false;
                }

                // Any refusal surfaces as an exception, which skips the locale step and the
                // handler call but still reaches the finally block.
                routeAuthorizer.checkRoute(requestIdentity.current(), method, request);

                I18nVO l18nVO = I18nUtil.threadLocal.get();
                // No locale is set when the thread has no I18nVO.
                if (l18nVO != null) {
                    l18nVO.setLocale(userPreferenceService.effective(requestIdentity.current()).language);
                }
            }

            doMethodInterceptor(request, response, method);
        } finally {
            AdminTokenThreadLocal.remove();
        }
        return false;
    }
}

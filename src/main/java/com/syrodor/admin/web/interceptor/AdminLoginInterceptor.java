/*
 * Serves the login, logout, login API and passkey authentication URIs. isHandleAble claims exactly
 * those paths, and doInterceptor hands them to a fresh MethodInterceptor. The exception is
 * /admin/login when a valid admin token is already present, which is redirected to /admin/index.
 * The token thread-local is cleared afterwards on every path.
 */
package com.syrodor.admin.web.interceptor;

import com.hibegin.http.server.api.HandleAbleInterceptor;
import com.hibegin.http.server.api.HttpRequest;
import com.hibegin.http.server.api.HttpResponse;
import com.hibegin.http.server.web.MethodInterceptor;
import com.syrodor.admin.web.token.AdminTokenThreadLocal;
import com.syrodor.common.TokenService;

import java.util.Objects;
import java.util.function.Supplier;

public class AdminLoginInterceptor implements HandleAbleInterceptor {
    private static final String PASSKEY_AUTHENTICATION_OPTIONS = "/api/admin/passkey/authentication/options";
    private static final String PASSKEY_AUTHENTICATION_VERIFY = "/api/admin/passkey/authentication/verify";

    protected final Supplier<TokenService> tokenService;

    public AdminLoginInterceptor(Supplier<TokenService> tokenService) {
        this.tokenService = Objects.requireNonNull(tokenService);
    }

    @Override
    public boolean doInterceptor(HttpRequest request, HttpResponse response) throws Exception {

        try {
            String uri = request.getUri();
            if ("/admin/login".equals(uri)) {
                // With no valid token the login page is dispatched normally. With a token the user
                // is already signed in, so the page is skipped.
                if (Objects.isNull(AdminInterceptorSupport.getAdminToken(tokenService.get(), request))) {
                    new MethodInterceptor().doInterceptor(request, response);
                } else {
                    response.redirect(request.getContextPath() + "/admin/index");
                }
            } else {
                new MethodInterceptor().doInterceptor(request, response);
            }
        } finally {
            // Cleared even when dispatch throws.
            AdminTokenThreadLocal.remove();
        }

        // Returns false on every path that does not throw.
        return false;
    }

    @Override
    public boolean isHandleAble(HttpRequest request) {
        String uri = request.getUri();
        // Uses exact string comparison, so a variant such as "/admin/login/" is not claimed here.
        return "/admin/login".equals(uri) || "/admin/logout".equals(uri) || "/api/admin/login".equals(uri)
                || PASSKEY_AUTHENTICATION_OPTIONS.equals(uri) || PASSKEY_AUTHENTICATION_VERIFY.equals(uri);
    }
}

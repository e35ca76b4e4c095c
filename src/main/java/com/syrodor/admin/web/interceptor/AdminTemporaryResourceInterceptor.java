/*
 * Serves files from the temporary area straight out of DbFileService. It first checks the session
 * cookie, then the ARTICLE_READ action, then reads the file and streams it with a guessed content
 * type. Every path through doInterceptor returns false, so no later interceptor handles the
 * request. The thread-local admin token set during the check is cleared whatever the outcome.
 */
package com.syrodor.admin.web.interceptor;

import com.hibegin.http.HttpMethod;
import com.hibegin.http.server.api.HandleAbleInterceptor;
import com.hibegin.http.server.api.HttpRequest;
import com.hibegin.http.server.api.HttpResponse;
import com.syrodor.admin.business.service.DbFileService;
import com.syrodor.admin.util.AdminWebTools;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.admin.web.token.AdminTokenThreadLocal;
import com.syrodor.common.TokenService;
import com.syrodor.data.security.AccountAction;

import jakarta.inject.Inject;

import java.io.ByteArrayInputStream;
import java.net.URLConnection;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Serves the temporary files (paths under {@link DbFileService#TEMPORARY}) to a signed-in account that may read
 * articles: 401 without a session, 403 without the action, 404 when there is no such file.
 */
public class AdminTemporaryResourceInterceptor implements HandleAbleInterceptor {
    private final Supplier<TokenService> tokenService;
    private final AdminRequestIdentity requestIdentity;
    private final DbFileService files;

    @Inject
    public AdminTemporaryResourceInterceptor(Supplier<TokenService> tokenService, BooleanSupplier staticHtml,
                                             AdminRequestIdentity requestIdentity, DbFileService dbFileService) {
        this.tokenService = tokenService;
        this.requestIdentity = requestIdentity;
        this.files = dbFileService;
    }

    @Override
    public boolean isHandleAble(HttpRequest request) {
        // The added slash keeps a path that merely begins with the same characters from being
        // claimed.
        return request.getUri().startsWith(DbFileService.TEMPORARY + "/");
    }

    @Override
    public boolean doInterceptor(HttpRequest request, HttpResponse response) throws Exception {
        try {
            // The token lookup runs first and sets AdminTokenThreadLocal on success; the finally
            // block clears it on every exit, including the early 401 and 403.
            if (AdminInterceptorSupport.getAdminToken(tokenService.get(), request) == null) {
                AdminWebTools.renderError(response, 401, "admin.login.required");
                return false;
            }
            if (!AccountAction.ARTICLE_READ.allowed(requestIdentity.current())) {
                AdminWebTools.renderError(response, 403, "admin.permission.denied");
                return false;
            }
            // Only GET reads the file. Any other method, such as HEAD or POST, leaves content null
            // and gets the same 404 as a file the service cannot return.
            byte[] content = request.getMethod() == HttpMethod.GET ? files.read(request.getUri()) : null;
            if (content == null) {
                response.renderCode(404);
                return false;
            }
            // no-store keeps browsers and proxies from keeping a copy of the file.
            response.addHeader("Cache-Control", "private, no-store");
            // The type is guessed from the URI's file name, e.g. a .png path gives image/png; an
            // unrecognised extension falls back to application/octet-stream.
            response.setContentType(Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(request.getUri()),
                    "application/octet-stream"));
            response.write(new ByteArrayInputStream(content));
            return false;
        } finally {
            AdminTokenThreadLocal.remove();
        }
    }
}

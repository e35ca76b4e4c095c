/*
 * Decides whether an account may call a given admin handler method. checkRoute requires a
 * RequiresAction annotation and demands its action through AccountPermissionService. If the
 * annotation flags ask for it, it then checks read access on the article named by the id
 * parameter, or on each id in a comma-separated list. Every refusal is thrown as an exception, and
 * a normal return means the call is allowed. requireAdminOrigin converts the backend URL's origin
 * rejection into AdminOriginException.
 */
package com.syrodor.admin.web.security;

import com.hibegin.http.server.api.HttpRequest;
import com.syrodor.admin.business.exception.AdminOriginException;
import com.syrodor.admin.business.exception.PermissionErrorException;
import com.syrodor.admin.business.service.AccountPermissionService;
import com.syrodor.admin.util.BackendServerUrl;
import com.syrodor.admin.web.annotation.RequiresAction;
import com.syrodor.data.security.AccountAccess;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.lang.reflect.Method;
import java.sql.SQLException;

@Singleton
public final class AdminRouteAuthorizer {
    private final AccountPermissionService permissions;
    private final BackendServerUrl backend;

    @Inject
    public AdminRouteAuthorizer(AccountPermissionService permissions, BackendServerUrl backend) {
        this.permissions = permissions;
        this.backend = backend;
    }

    public void requireAdminOrigin(HttpRequest request) {
        try {
            backend.requireAdminRequestOrigin(request);
        } catch (IllegalArgumentException exception) {
            throw new AdminOriginException();
        }
    }

    public void checkRoute(AccountAccess account, Method method, HttpRequest request) throws SQLException {
        // A missing handler or a missing annotation both refuse rather than allow.
        if (method == null) {
            throw new PermissionErrorException();
        }
        var binding = method.getAnnotation(RequiresAction.class);
        if (binding == null) {
            throw new PermissionErrorException();
        }
        // The action permission is checked before any article id is examined.
        permissions.require(account, binding.value());
        if (binding.articleQuery()) {
            var id = request.getParaToStr("id", "");
            // This early return also skips the articleIds check below. An empty id without
            // optionalArticleId makes parseLong throw, which is then refused.
            if (id.isEmpty() && binding.optionalArticleId()) {
                return;
            }
            try {
                long articleId = Long.parseLong(id);
                if (articleId <= 0) {
                    // Zero is accepted, and a negative id only when it equals minus the caller's
                    // user id. For user 7, -7 passes and -8 is refused. Positive ids go to
                    // readArticle.
                    if (articleId != 0 && articleId != -account.getUserId()) {
                        throw new PermissionErrorException();
                    }
                } else {
                    permissions.readArticle(account, articleId);
                }
            } catch (NumberFormatException exception) {
                throw new PermissionErrorException();
            }
        }
        if (binding.articleIds()) {
            try {
                // The pieces are not trimmed. An empty parameter splits to one empty piece, and
                // "3,,5" yields an empty middle piece; either fails parsing and is refused.
                // Articles checked before the failure have already been read-checked.
                for (var id : request.getParaToStr("id", "").split(",")) {
                    permissions.readArticle(account, Long.parseLong(id));
                }
            } catch (NumberFormatException exception) {
                throw new PermissionErrorException();
            }
        }
    }
}

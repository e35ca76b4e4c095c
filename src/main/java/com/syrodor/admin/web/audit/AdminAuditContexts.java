/*
 * Builds the audit context for an admin action from the acting user's id and the request's remote
 * host.
 */
package com.syrodor.admin.web.audit;

import com.hibegin.http.server.api.HttpRequest;
import com.syrodor.admin.business.audit.AdminAuditContext;

public final class AdminAuditContexts {
    private AdminAuditContexts() {
    }

    public static AdminAuditContext from(HttpRequest request, int userId) {
        return new AdminAuditContext(userId, request.getRemoteHost());
    }
}

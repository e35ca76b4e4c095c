package com.syrodor.admin.business.audit;

/**
 * Who acted and from where, for the audit log.
 */
public final class AdminAuditContext {
    public final int userId;
    public final String ip;

    public AdminAuditContext(int userId, String ip) {
        this.userId = userId;
        this.ip = ip;
    }
}

/*
 * Writes admin actions to the java.util.logging logger named com.syrodor.audit at INFO level. Each
 * line has the form "<action> by user <id> from <ip>: <content>". The two shorter overloads both
 * end in the three-argument record: one passes empty content and the other passes a localized
 * message looked up by key. The WebsiteKvService taken by the constructor is not kept.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.business.audit.AdminAuditContext;
import com.syrodor.admin.business.type.AdminAuditAction;
import com.syrodor.business.service.WebsiteKvService;
import com.syrodor.util.I18nUtil;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.util.logging.Logger;

/**
 * Writes who did which admin action, from where, to the audit log.
 */
@Singleton
public class AdminAuditService {
    private static final Logger LOG = Logger.getLogger("com.syrodor.audit");

    @Inject
    public AdminAuditService(WebsiteKvService websiteKv) {
    }

    public void record(AdminAuditContext context, AdminAuditAction action, String content) {
        // The message is built by a supplier, so the string is assembled only when INFO is enabled
        // for this logger.
        LOG.info(() -> action + " by user " + context.userId + " from " + context.ip + ": " + content);
    }

    public void record(AdminAuditContext context, AdminAuditAction action) {
        // Empty content leaves the line ending in ": ".
        record(context, action, "");
    }

    /** Records the message of the key as the content. */
    public void recordLocalized(AdminAuditContext context, AdminAuditAction action, String key) {
        record(context, action, I18nUtil.getAdminBackendStringFromRes(key));
    }
}

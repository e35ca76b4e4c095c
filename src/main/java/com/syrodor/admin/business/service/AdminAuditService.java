package com.syrodor.admin.business.service;

import com.syrodor.admin.business.audit.AdminAuditContext;
import com.syrodor.admin.business.type.AdminAuditAction;
import com.syrodor.business.service.WebsiteKvService;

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
        LOG.info(() -> action + " by user " + context.userId + " from " + context.ip + ": " + content);
    }
}

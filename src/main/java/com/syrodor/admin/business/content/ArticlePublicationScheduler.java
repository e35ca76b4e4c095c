/*
 * Declares how an article draft's timed publication is planned and withdrawn for an acting account
 * with the audit context of the change, and what a planned publication reports back.
 */
package com.syrodor.admin.business.content;

import com.syrodor.admin.business.audit.AdminAuditContext;
import com.syrodor.data.security.AccountAccess;

/// Plans and cancels the timed publication of an article draft.
public interface ArticlePublicationScheduler {

    Schedule schedule(AccountAccess actor, long articleId, int version, String title, long publishAt,
                      AdminAuditContext context) throws Exception;

    void cancel(AccountAccess actor, long articleId, AdminAuditContext context) throws Exception;

    class Schedule {
        public String state;
        public String taskId;
        public long taskRevision;
        public long publishAt;
        public int articleVersion;
    }
}

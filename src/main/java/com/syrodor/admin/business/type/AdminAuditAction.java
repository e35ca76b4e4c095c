package com.syrodor.admin.business.type;

/**
 * What an audited admin action did.
 */
public enum AdminAuditAction {
    CREATE_ARTICLE,
    UPDATE_ARTICLE,
    ROLLBACK_ARTICLE,
    PIN_ARTICLE,
    UNPIN_ARTICLE,
    MOVE_PINNED_ARTICLE,
    EXPORT_PERSONAL_DATA
}

/*
 * Business exception that always carries the fixed AI_ACTIVE_CONNECTION admin error code and takes
 * no detail text.
 */
package com.syrodor.admin.business.ai.exception;

import com.syrodor.admin.business.exception.AbstractAdminBusinessException;
import com.syrodor.admin.business.exception.AdminErrorCode;

public final class AIActiveConnectionException extends AbstractAdminBusinessException {

    public AIActiveConnectionException() {
        super(AdminErrorCode.AI_ACTIVE_CONNECTION);
    }
}

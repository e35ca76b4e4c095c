/*
 * Business exception for AI file input where the caller picks the AdminErrorCode, so one type can
 * carry any code passed in.
 */
package com.syrodor.admin.business.ai.exception;

import com.syrodor.admin.business.exception.AbstractAdminBusinessException;
import com.syrodor.admin.business.exception.AdminErrorCode;

public final class AIFileInputException extends AbstractAdminBusinessException {

    public AIFileInputException(AdminErrorCode errorCode) {
        super(errorCode);
    }
}

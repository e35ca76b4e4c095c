/*
 * Business exception with the fixed AI_MESSAGE_SAVE_FAILED code; it takes no detail, so every
 * instance carries only that code.
 */
package com.syrodor.admin.business.ai.exception;

import com.syrodor.admin.business.exception.AbstractAdminBusinessException;
import com.syrodor.admin.business.exception.AdminErrorCode;

public class AIMessageSaveException extends AbstractAdminBusinessException {

    public AIMessageSaveException() {
        super(AdminErrorCode.AI_MESSAGE_SAVE_FAILED);
    }
}

package com.syrodor.admin.business.ai.exception;

import com.syrodor.admin.business.exception.AbstractAdminBusinessException;
import com.syrodor.admin.business.exception.AdminErrorCode;

/** The AI provider's answer stayed cut at its length limit after the continuations allowed. */
public class AIIncompleteResponseException extends AbstractAdminBusinessException {

    public AIIncompleteResponseException(String finishReason, int continuation) {
        super(AdminErrorCode.AI_RESPONSE_INCOMPLETE, finishReason + " after " + continuation + " continuations");
    }
}

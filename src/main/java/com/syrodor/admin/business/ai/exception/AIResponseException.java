/*
 * Business exception with the AI_RESPONSE_INVALID code and a detail string; AIAutomationAssistant
 * throws it when a model reply cannot become a proposal.
 */
package com.syrodor.admin.business.ai.exception;

import com.syrodor.admin.business.exception.AbstractAdminBusinessException;
import com.syrodor.admin.business.exception.AdminErrorCode;

public class AIResponseException extends AbstractAdminBusinessException {

    public AIResponseException(String detail) {
        super(AdminErrorCode.AI_RESPONSE_INVALID, detail);
    }
}

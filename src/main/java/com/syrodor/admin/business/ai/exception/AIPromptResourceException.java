/*
 * Business exception with the AI_PROMPT_RESOURCE_UNAVAILABLE code; AIInstructionPrompt passes the
 * resource path as detail when a prompt file is missing, empty or unreadable.
 */
package com.syrodor.admin.business.ai.exception;

import com.syrodor.admin.business.exception.AbstractAdminBusinessException;
import com.syrodor.admin.business.exception.AdminErrorCode;

public class AIPromptResourceException extends AbstractAdminBusinessException {

    public AIPromptResourceException(String detail) {
        super(AdminErrorCode.AI_PROMPT_RESOURCE_UNAVAILABLE, detail);
    }
}

/*
 * Gives the AI_REQUEST_FAILED code with the status appended to the message, for example "Bad
 * gateway (502)", and keeps the status for callers to read.
 */
package com.syrodor.admin.business.ai.exception;

import com.syrodor.admin.business.exception.AbstractAdminBusinessException;
import com.syrodor.admin.business.exception.AdminErrorCode;

/** The AI provider answered with a status other than 200. */
public class AIRequestException extends AbstractAdminBusinessException {
    private final int statusCode;

    public AIRequestException(String message, int statusCode) {
        super(AdminErrorCode.AI_REQUEST_FAILED, message + " (" + statusCode + ")");
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}

/*
 * The admin's AI business errors, each binding an HTTP status to a message key.
 * AbstractAdminBusinessException resolves that key for the user, and ToolError reports the
 * constant's name as its code.
 */
package com.syrodor.admin.business.exception;

/**
 * The admin's business errors: each with the HTTP status it is answered with and the key of its message.
 */
public enum AdminErrorCode {
    /**
     * Statuses used: 400 for the file, tool and image refusals, 404 for an unavailable file, 409
     * for an active connection or a failed save, 500 for the prompt resource, and 502 for AI
     * request, response and download failures.
     */
    AI_ACTIVE_CONNECTION(409, "admin.ai.connection.active"),
    AI_IMAGE_DOWNLOAD_FAILED(502, "admin.ai.image.download"),
    AI_MESSAGE_SAVE_FAILED(409, "admin.ai.chat.error.save"),
    AI_PROMPT_RESOURCE_UNAVAILABLE(500, "admin.ai.prompt.unavailable"),
    AI_RESPONSE_INVALID(502, "admin.ai.error.response"),
    AI_RESPONSE_INCOMPLETE(502, "admin.ai.error.incomplete"),
    AI_REQUEST_FAILED(502, "admin.ai.error.request"),
    AI_IMAGE_GENERATION_UNSUPPORTED(400, "admin.ai.image.unsupported"),
    AI_TOOL_UNSUPPORTED(400, "admin.ai.tool.unsupported"),
    AI_FILE_INVALID(400, "admin.ai.files.invalid"),
    AI_FILE_UNSUPPORTED(400, "admin.ai.files.unsupported"),
    AI_FILE_SIZE(400, "admin.ai.files.size"),
    AI_FILE_QUOTA(400, "admin.ai.files.quota"),
    AI_FILE_UNAVAILABLE(404, "admin.ai.files.unavailable");

    private final int status;
    private final String messageKey;

    AdminErrorCode(int status, String messageKey) {
        this.status = status;
        this.messageKey = messageKey;
    }

    public int getStatus() {
        return status;
    }

    public String getMessageKey() {
        return messageKey;
    }
}

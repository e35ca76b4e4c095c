/*
 * Turns short chat error codes into localized admin messages by mapping each known code to a
 * resource key and looking that key up.
 */
package com.syrodor.admin.business.ai.service;

import com.syrodor.util.I18nUtil;

final class AIChatErrorMessages {

    private AIChatErrorMessages() {
    }

    static String message(String code) {
        // A null or blank code means no error, so null is returned rather than a generic message.
        if (code == null || code.isBlank()) {
            return null;
        }
        var key = switch (code) {
            case "permission" -> "admin.ai.chat.error.permission";
            case "saveFailed" -> "admin.ai.chat.error.save";
            case "requestTimeout" -> "admin.ai.error.timeout";
            case "responseIncomplete" -> "admin.ai.error.incomplete";
            case "providerRequestFailed" -> "admin.ai.error.request";
            case "providerResponseInvalid" -> "admin.ai.error.response";
            case "contextChanged" -> "admin.ai.chat.validation.contextChanged";
            case "fileInputFailed" -> "admin.ai.files.unavailable";
            // Any unknown code, such as "timeout", falls back to the generic request error key.
            default -> "admin.ai.chat.error.request";
        };
        return I18nUtil.getAdminBackendStringFromRes(key);
    }
}

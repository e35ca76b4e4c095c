/*
 * Builds and checks the scope strings inside AI conversation keys: a task scope, an article id or
 * "general", with an optional session suffix.
 */
package com.syrodor.admin.business.ai.service;

import com.syrodor.common.exception.ArgsException;

public final class AIConversationScope {
    private AIConversationScope() {
    }

    public static String key(Long articleId, String taskId, String sessionId) {
        validateSession(sessionId, taskId);
        return key(articleId, taskId) + (sessionId == null ? "" : "_session_" + sessionId);
    }

    public static void validateSession(String sessionId, String taskId) {
        // Session ids must be lowercase hex UUID strings and cannot be combined with a task id.
        if (sessionId != null && (taskId != null || !sessionId.matches("[a-f0-9]{8}-[a-f0-9]{4}-[a-f0-9]{4}-[a-f0-9]{4}-[a-f0-9]{12}")))
            throw new ArgsException();
    }

    public static String key(Long articleId, String taskId) {
        // Task ids exclude an article id and allow 1 to 256 letters, digits, "_", ".", ":" or "-".
        if (taskId != null)
            if (articleId != null || taskId.isBlank() || taskId.length() > 256 ||
                    !taskId.matches("[a-zA-Z0-9_.:-]+")) throw new ArgsException();
            else return "task_" + taskId;
        if (articleId == null) return "general";
        // Article ids must lie between 0 and Integer.MAX_VALUE; 42 becomes "42".
        if (articleId < 0 || articleId > Integer.MAX_VALUE) throw new ArgsException();
        return articleId.toString();
    }
}

/*
 * Turns an automation run into an assistant chat entry of type taskResult, and later fills that
 * entry's display text from localized resources. entry copies the run's id, version, status and
 * result fields into a TaskResult, and localize reads them back to compose the message. For that
 * reason localize has an effect only on an entry that already carries a TaskResult.
 */
package com.syrodor.admin.business.ai.service;

import com.syrodor.admin.business.automation.AutomationMessages;
import com.syrodor.admin.business.automation.AutomationModels;
import com.syrodor.admin.business.rest.response.AIResponseEntry;
import com.syrodor.util.I18nUtil;

import java.util.Objects;
import java.util.Set;

final class TaskResultMessages {

    private TaskResultMessages() {
    }

    static AIResponseEntry.AIContentEntry entry(AutomationModels.Run run) {
        AIResponseEntry.AIContentEntry entry = new AIResponseEntry.AIContentEntry("assistant", null);
        entry.setMessageType("taskResult");
        // The message id comes from the run id alone, so every entry for one run shares an id; for
        // example, run 42 gives "task-result:42".
        entry.setMessageId("task-result:" + run.id);
        entry.setCreatedAt(run.updatedAt != null ? run.updatedAt : run.finishedAt);
        AIResponseEntry.AIContentEntry.TaskResult result = new AIResponseEntry.AIContentEntry.TaskResult();
        result.runId = run.id;
        result.version = run.version;
        result.status = run.status;
        // An error code wins over the result's own message key, and in that case the result's
        // message arguments are not copied.
        if (run.errorCode != null) {
            result.messageKey = AutomationMessages.errorKey(run.errorCode);
        } else if (run.result != null) {
            result.messageKey = run.result.messageKey;
            result.messageArguments = run.result.messageArguments;
        }
        if (run.result != null) {
            result.text = run.result.text;
            result.recovered = run.result.recovered;
        }
        entry.setTaskResult(result);
        return entry;
    }

    static void localize(AIResponseEntry.AIContentEntry entry) {
        AIResponseEntry.AIContentEntry.TaskResult result = entry.getTaskResult();
        if (result == null) {
            return;
        }
        String summary = result.messageKey == null ? "" : text(result.messageKey);
        // Arguments fill positional placeholders. With key text "Saved {0} of {1}" and arguments
        // ["3","5"], the summary becomes "Saved 3 of 5".
        for (int i = 0; i < result.messageArguments.size(); i++) {
            summary = summary.replace("{" + i + "}", result.messageArguments.get(i));
        }
        String status = Objects.toString(result.status, "uncertain");
        // A null status, or any status outside the five known values, falls back to "uncertain",
        // so the feedback key is built only from a known status.
        if (!Set.of("success", "submitted", "failed", "needs_attention", "uncertain").contains(status)) {
            status = "uncertain";
        }
        // Resource keys use camel case, so "needs_attention" maps to "needsAttention"; the other
        // statuses are used unchanged.
        String statusKey = "needs_attention".equals(status) ? "needsAttention" : status;
        String message = summary.isBlank() ? text("admin.assistant.feedback." + statusKey) : summary;
        if (result.recovered) {
            message = text("admin.assistant.feedback.recovered") + "\n\n" + message;
        }
        // Appends the run's raw text below the message unless that text is blank or identical to
        // the message, so the same text never shows twice.
        if (result.text != null && !result.text.isBlank() && !message.equals(result.text)) {
            message = message + "\n\n" + result.text;
        }
        entry.setContent(message);
    }

    private static String text(String key) {
        return I18nUtil.getAdminBackendStringFromRes(key);
    }
}

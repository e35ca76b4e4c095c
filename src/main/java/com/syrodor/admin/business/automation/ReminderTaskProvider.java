/*
 * Defines one task type, "assistant.reminder", which needs the session action and has a single
 * required text field. prepare checks and trims that text into a new parameters object. execute
 * hands the stored text back as a successful result marked to notify the owner. execute reads
 * "text" without checking it, so it depends on parameters that prepare has already normalized.
 */
package com.syrodor.admin.business.automation;

import com.google.gson.JsonObject;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;

import java.util.List;

public final class ReminderTaskProvider implements ScheduledTaskProvider {

    /**
     * Returns an empty list, so this provider adds no system tasks to
     * TaskRegistry.systemDefinitions.
     */
    public List<AutomationModels.Definition> systemDefinitions() {
        return List.of();
    }

    public List<String> types() {
        return List.of("assistant.reminder");
    }

    public List<AutomationModels.Definition> definitions() {
        var definition = new AutomationModels.Definition();
        definition.type = "assistant.reminder";
        definition.titleKey = "admin.assistant.reminder.title";
        definition.descriptionKey = "admin.assistant.reminder.description";
        definition.category = "personal";
        // One second is the lowest timeout that TaskRegistry.Lookup.require accepts, which allows
        // 1 to 650.
        definition.timeoutSeconds = 1;
        definition.requiredActions = List.of(AccountAction.SESSION.getId());
        var field = new AutomationModels.Field();
        field.name = "text";
        field.type = "textarea";
        field.labelKey = "admin.assistant.reminder.text";
        field.required = true;
        definition.fields = List.of(field);
        return List.of(definition);
    }

    /**
     * Only "text" is copied into the result, so any extra keys are dropped; for example {"text":"
     * hi ", "x":1} becomes {"text":"hi"}.
     */
    public JsonObject prepare(String type, JsonObject parameters, AccountAccess actor) {
        TaskAuthority.require(actor, AccountAction.SESSION.getId());
        if (!parameters.has("text") || !parameters.get("text").isJsonPrimitive()
                || !parameters.getAsJsonPrimitive("text").isString()) throw new IllegalArgumentException("automation.invalidParameters");
        var text = parameters.get("text").getAsString().trim();
        // The length is checked after trimming: text that is only spaces counts as empty, and more
        // than 4000 characters is rejected.
        if (text.isEmpty() || text.length() > 4000) throw new IllegalArgumentException("automation.invalidParameters");
        var normalized = new JsonObject();
        normalized.addProperty("text", text);
        return normalized;
    }

    public AutomationModels.Result execute(String type, JsonObject parameters, TaskExecutionContext context) throws Exception {
        // The active check runs first, so a run that is no longer active throws before any result
        // is built.
        context.checkActive();
        var result = AutomationModels.Result.success("admin.assistant.reminder.success.completed");
        result.text = parameters.get("text").getAsString();
        result.notifyOwner = true;
        return result;
    }
}

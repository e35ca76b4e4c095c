/*
 * Registers one scheduled system task, "system.cleanup-temporary", that cleans up temporary
 * database files after a retention period. prepare checks the actor's permission and turns the
 * retention setting into a whole number of days. execute reads a stored cursor for that retention
 * value, passes it to DbFileService.cleanupTemporary, saves the cursor that comes back, and
 * reports removed and scanned counts. The cursor row names start with "assistant.cleanup.cursor:",
 * the prefix DbFileStore.deleteExpired leaves out when it counts references, so a saved cursor
 * never keeps a file alive.
 */
package com.syrodor.admin.business.service;

import com.google.gson.JsonObject;
import com.syrodor.admin.business.automation.AutomationModels;
import com.syrodor.admin.business.automation.ScheduledTaskProvider;
import com.syrodor.admin.business.automation.TaskExecutionContext;
import com.syrodor.data.repository.WebSiteRepository;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;

import jakarta.inject.Inject;
import jakarta.inject.Provider;

import java.util.List;

public final class TemporaryCleanupTaskProvider implements ScheduledTaskProvider {
    private final DbFileService files;
    private final AccountPermissionService permissions;
    private final Provider<WebSiteRepository> websites;

    @Inject
    public TemporaryCleanupTaskProvider(
            DbFileService files,
            AccountPermissionService permissions,
            Provider<WebSiteRepository> websites) {
        this.files = files;
        this.permissions = permissions;
        this.websites = websites;
    }

    public List<String> types() {
        return List.of("system.cleanup-temporary");
    }

    /**
     * Defaults: a 7-day retention, one run every 1440 minutes, a 30-second timeout, and the
     * SYSTEM_MANAGE action required. The field bounds of 1 to 3650 match the check in prepare.
     */
    public List<AutomationModels.Definition> definitions() {
        var definition = new AutomationModels.Definition();
        definition.type = "system.cleanup-temporary";
        definition.titleKey = "admin.assistant.cleanup.title";
        definition.descriptionKey = "admin.assistant.cleanup.description";
        definition.category = "maintenance";
        definition.systemTask = true;
        definition.enabledByDefault = true;
        definition.defaultParameters.addProperty("retentionDays", 7);
        definition.defaultSchedule = new AutomationModels.Schedule();
        definition.defaultSchedule.kind = "interval";
        definition.defaultSchedule.intervalMinutes = 1440;
        definition.timeoutSeconds = 30;
        definition.requiredActions = List.of(AccountAction.SYSTEM_MANAGE.getId());
        var days = new AutomationModels.Field();
        days.name = "retentionDays";
        days.type = "number";
        days.labelKey = "admin.assistant.cleanup.days";
        days.required = true;
        days.minimum = 1L;
        days.maximum = 3650L;
        definition.fields = List.of(days);
        return List.of(definition);
    }

    public JsonObject prepare(String type, JsonObject parameters, AccountAccess actor) {
        permissions.require(actor, AccountAction.SYSTEM_MANAGE);
        int days;
        try {
            // A missing parameter, a non-number, a fraction such as 7.5 or a value outside int
            // range throws a RuntimeException here, which is reported as invalid parameters.
            days = parameters.get("retentionDays").getAsBigDecimal().intValueExact();
        } catch (RuntimeException error) {
            throw new IllegalArgumentException("automation.invalidParameters", error);
        }
        if (days < 1 || days > 3650) {
            throw new IllegalArgumentException("automation.invalidParameters");
        }
        // Only retentionDays is kept; any other keys in the input are dropped.
        var normalized = new JsonObject();
        normalized.addProperty("retentionDays", days);
        return normalized;
    }

    public AutomationModels.Result execute(String type, JsonObject parameters, TaskExecutionContext context)
            throws Exception {
        // Permission is checked again at run time, since the actor's rights may have changed since
        // prepare.
        context.checkActive();
        permissions.require(context.actor(), AccountAction.SYSTEM_MANAGE);
        // Each retention value has its own cursor, e.g. "assistant.cleanup.cursor:7", so tasks
        // with different retention settings do not share progress.
        var cursorKey = "assistant.cleanup.cursor:" + parameters.get("retentionDays").getAsInt();
        var stored = websites
                .get()
                .queryFirstObj("SELECT value FROM website WHERE name=?", cursorKey);
        var batch = files.cleanupTemporary(
                parameters.get("retentionDays").getAsInt(),
                stored == null ? "" : stored.toString(),
                context);
        // If this check throws, the cursor is not saved and the next run starts from the old one.
        context.checkActive();
        websites.get().updateByKV(cursorKey, batch.cursor);
        var result = AutomationModels.Result.success("admin.assistant.cleanup.success.completed");
        // The message arguments are the removed count and then the scanned count, both as decimal
        // strings.
        result.messageArguments =
                List.of(Integer.toString(batch.removed), Integer.toString(batch.scanned));
        return result;
    }
}

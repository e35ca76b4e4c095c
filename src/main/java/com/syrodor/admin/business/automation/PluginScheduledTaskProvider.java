/*
 * Exposes the plugin runtime's scheduled automations as a single system maintenance task type.
 * definitions describes it as enabled by default, running every minute with a 650-second timeout,
 * and available only while the plugin supplier returns an instance. execute rechecks the actor
 * through prepare and asks the plugin core to tick its schedules within the remaining budget. It
 * then folds the per-automation outcomes into one result whose status reflects the worst child
 * state. Every result links to the plugin scheduler management page.
 */
package com.syrodor.admin.business.automation;

import com.google.gson.JsonObject;
import com.syrodor.business.plugin.PluginCorePlugin;
import com.syrodor.business.plugin.PluginSchedulerTickResult;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;

import java.io.IOException;
import java.util.List;
import java.util.function.Supplier;

public final class PluginScheduledTaskProvider implements ScheduledTaskProvider {
    public static final String TYPE = "plugins.trigger-schedules";
    private static final String MANAGEMENT = "/plugin?page=runtime-scheduler";

    private final Supplier<PluginCorePlugin> plugin;

    public PluginScheduledTaskProvider(Supplier<PluginCorePlugin> plugin) {
        this.plugin = plugin;
    }

    @Override
    public List<String> types() {
        return List.of(TYPE);
    }

    @Override
    public List<AutomationModels.Definition> definitions() {
        AutomationModels.Definition definition = new AutomationModels.Definition();
        definition.type = TYPE;
        definition.titleKey = "admin.assistant.plugins.title";
        definition.descriptionKey = "admin.assistant.plugins.description";
        definition.category = "maintenance";
        definition.systemTask = true;
        definition.enabledByDefault = true;
        definition.requiredActions = List.of(AccountAction.PLUGIN_MANAGE.getId());
        definition.timeoutSeconds = 650;
        // Evaluated on each definitions call, so availability follows the supplier's current
        // answer.
        definition.available = plugin.get() != null;
        definition.unavailableReasonKey = "admin.assistant.plugins.status.unavailable";
        definition.defaultSchedule = new AutomationModels.Schedule();
        definition.defaultSchedule.kind = "interval";
        definition.defaultSchedule.intervalMinutes = 1;
        return List.of(definition);
    }

    @Override
    public JsonObject prepare(String type, JsonObject parameters, AccountAccess actor) {
        // Permission is checked before type and parameters; the task takes no parameters, so any
        // entry in the object is rejected.
        TaskAuthority.require(actor, AccountAction.PLUGIN_MANAGE.getId());
        if (!TYPE.equals(type) || !parameters.entrySet().isEmpty()) {
            throw new IllegalArgumentException("automation.invalidParameters");
        }
        return new JsonObject();
    }

    @Override
    public AutomationModels.Result execute(String type, JsonObject parameters,
                                           TaskExecutionContext context) throws Exception {
        // prepare runs again here so the run's own actor must still hold PLUGIN_MANAGE at
        // execution time.
        prepare(type, parameters, context.actor());
        context.checkActive();
        PluginCorePlugin core = plugin.get();
        PluginSchedulerTickResult tick;
        try {
            // Holds back 5_000 ms of the remaining time, floored at 0: with 12_000 ms left the
            // plugin gets 7_000, and with 3_000 ms left it gets 0.
            tick = core == null ? null : core.tickScheduledTasks(
                    context.runId(), context.actor().getUserId(),
                    Math.max(0, context.remainingMillis() - 5_000));
        } catch (IOException unconfirmed) {
            AutomationModels.Result result = AutomationModels.Result.attention(
                    "admin.assistant.plugins.status.unconfirmed");
            result.status = "uncertain";
            result.externalRunId = context.runId();
            result.actionPath = MANAGEMENT;
            result.actionLabelKey = "admin.assistant.plugins.manage";
            return result;
        }
        // tick is null only when the supplier returned no core.
        if (tick == null) {
            AutomationModels.Result result = AutomationModels.Result.attention(
                    "admin.assistant.plugins.status.unavailable");
            result.actionPath = MANAGEMENT;
            result.actionLabelKey = "admin.assistant.plugins.manage";
            return result;
        }
        AutomationModels.Result result = AutomationModels.Result.success(
                "admin.assistant.plugins.success.completed");
        result.actionPath = MANAGEMENT;
        result.actionLabelKey = "admin.assistant.plugins.manage";
        result.externalRunId = tick.triggerId;
        boolean deferred = false;
        for (PluginSchedulerTickResult.Child source : tick.children) {
            AutomationModels.ChildResult child = new AutomationModels.ChildResult();
            child.id = source.automationId;
            child.name = source.name;
            // The plugin status "error" maps to "failed", and every other status passes through
            // unchanged.
            child.status = "error".equals(source.status) ? "failed" : source.status;
            child.text = source.errorMessage;
            child.messageKey = "skipped".equals(source.status) ? skipKey(source.reason) : null;
            child.actionPath = MANAGEMENT;
            child.actionLabelKey = "admin.assistant.plugins.manage";
            child.externalRunId = source.runId;
            child.startedAt = source.startedAt;
            child.finishedAt = source.finishedAt;
            result.children.add(child);
            // deferred is set by any child held back for budget or readiness, whatever that
            // child's status, and it turns the overall result into a failure below.
            deferred |= "insufficient_budget".equals(source.reason)
                    || "plugin_not_ready".equals(source.reason);
        }
        // Precedence: any uncertain child wins, then failures or deferrals, then an empty child
        // list; otherwise the success message stays.
        if (tick.uncertainCount > 0) {
            result.status = "needs_attention";
            result.messageKey = "admin.assistant.plugins.status.uncertain";
        } else if (tick.failedCount > 0 || deferred) {
            result.status = "failed";
            result.messageKey = "admin.assistant.plugins.status.incomplete";
        } else if (result.children.isEmpty()) {
            result.messageKey = "admin.assistant.plugins.status.empty";
        }
        return result;
    }

    /**
     * Maps a skip reason to a message key; any unknown or null reason is reported as not due.
     */
    private static String skipKey(String reason) {
        if ("insufficient_budget".equals(reason)) {
            return "admin.assistant.plugins.status.budget";
        }
        if ("plugin_not_ready".equals(reason)) {
            return "admin.assistant.plugins.status.notReady";
        }
        if ("already_running".equals(reason)) {
            return "admin.assistant.plugins.status.running";
        }
        return "admin.assistant.plugins.status.notDue";
    }
}

/*
 * Offers two scheduled maintenance tasks, a cache refresh and a version check, to the automation
 * framework. definitions() builds their catalog entries from shared defaults and marks the version
 * check unavailable when no version plugin is loaded. prepare() requires SYSTEM_MANAGE and accepts
 * only an empty parameter object. execute() runs the requested task and maps the outcome to
 * message keys and an /upgrade action path. Any type other than site.refresh-cache falls through
 * to the version check.
 */
package com.syrodor.admin.business.service;

import com.google.gson.JsonObject;
import com.syrodor.admin.business.automation.AutomationModels;
import com.syrodor.admin.business.automation.ScheduledTaskProvider;
import com.syrodor.admin.business.automation.TaskAuthority;
import com.syrodor.admin.business.automation.TaskExecutionContext;
import com.syrodor.business.di.ServiceComponent;
import com.syrodor.business.exception.CheckUpgradeVersionException;
import com.syrodor.business.rest.response.CheckVersionResponse;
import com.syrodor.business.updater.UpdateVersionInfoPlugin;
import com.syrodor.common.CacheService;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;

import java.util.List;
import java.util.function.Supplier;

/** 缓存刷新与版本检查两类维护任务的目录、参数校验与执行，执行前显式校验系统管理权限。 */
public final class HostMaintenanceTaskProvider implements ScheduledTaskProvider {
    private final CacheService cache;
    private final ServiceComponent services;
    private final Supplier<UpdateVersionInfoPlugin> updates;

    public HostMaintenanceTaskProvider(CacheService cache, ServiceComponent services,
            Supplier<UpdateVersionInfoPlugin> updates) {
        this.cache = cache;
        this.services = services;
        this.updates = updates;
    }

    @Override
    public List<String> types() {
        // These literals must match the ones compared in definitions(), definition() and
        // execute().
        return List.of("site.refresh-cache", "system.check-version");
    }

    @Override
    public List<AutomationModels.Definition> definitions() {
        // The last argument is the timeout in seconds: 30 for the cache refresh and 50 for the
        // version check.
        AutomationModels.Definition cache = definition("site.refresh-cache", "cache", 30);
        AutomationModels.Definition version = definition("system.check-version", "version", 50);
        // 没有版本插件时版本检查不可用。
        version.available = updates.get() != null;
        // The reason key is set whether or not the task is available.
        version.unavailableReasonKey = "admin.assistant.error.taskUnavailable";
        return List.of(cache, version);
    }

    /**
     * key builds the message keys; for example, "cache" gives admin.assistant.cache.title and
     * admin.assistant.cache.description.
     */
    private static AutomationModels.Definition definition(String type, String key, int timeout) {
        AutomationModels.Definition definition = new AutomationModels.Definition();
        definition.type = type;
        definition.titleKey = "admin.assistant." + key + ".title";
        definition.descriptionKey = "admin.assistant." + key + ".description";
        definition.category = "maintenance";
        definition.systemTask = true;
        definition.enabledByDefault = true;
        definition.defaultSchedule = new AutomationModels.Schedule();
        definition.defaultSchedule.kind = "interval";
        // The cache refresh defaults to every 5 minutes, and every other type, here the version
        // check, to every 1440 minutes, once a day.
        definition.defaultSchedule.intervalMinutes = "site.refresh-cache".equals(type) ? 5 : 1440;
        definition.timeoutSeconds = timeout;
        definition.requiredActions = List.of(AccountAction.SYSTEM_MANAGE.getId());
        return definition;
    }

    @Override
    public JsonObject prepare(String type, JsonObject parameters, AccountAccess actor) {
        TaskAuthority.require(actor, AccountAction.SYSTEM_MANAGE.getId());
        // Any supplied parameter is rejected, because neither task takes one.
        if (!parameters.entrySet().isEmpty()) {
            throw new IllegalArgumentException("automation.invalidParameters");
        }
        // Returns a new empty object instead of the caller's, so nothing from the input is stored.
        return new JsonObject();
    }

    @Override
    public AutomationModels.Result execute(String type, JsonObject parameters, TaskExecutionContext context)
            throws Exception {
        // Checked first so an expired run touches neither the cache nor the upgrade service.
        context.checkActive();
        if ("site.refresh-cache".equals(type)) {
            cache.refreshInitData();
            return AutomationModels.Result.success("admin.assistant.cache.success.completed");
        }
        CheckVersionResponse version;
        try {
            version = services.upgrades().getCheckVersionResponse(true, updates.get());
        } catch (CheckUpgradeVersionException expected) {
            AutomationModels.Result failed = AutomationModels.Result.success("admin.assistant.version.error.failed");
            failed.status = "failed";
            failed.actionPath = "/upgrade";
            return failed;
        }
        AutomationModels.Result result = AutomationModels.Result
                .success(Boolean.TRUE.equals(version.getUpgrade()) ? "admin.assistant.version.status.available"
                        : "admin.assistant.version.status.current");
        result.actionPath = "/upgrade";
        // The version text is filled only when the response carries a version.
        if (version.getVersion() != null) result.text = version.getVersion().getVersion();
        return result;
    }
}

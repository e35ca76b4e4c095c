/*
 * Gathers the automation views, stored records, assistant entities and plugin result types into
 * one fixed list and hands it, in a single call, to NativeImageUtils.gsonNativeAgentByClazz from
 * the embedded HTTP server library. The class holds no state and cannot be instantiated, and reg()
 * does nothing beyond that one call, so whoever invokes it decides when the registration happens.
 */
package com.syrodor.admin.util;

import com.hibegin.http.server.util.NativeImageUtils;
import com.syrodor.admin.business.automation.AutomaticUpgradeTaskProvider;
import com.syrodor.admin.business.automation.AutomationDefaults;
import com.syrodor.admin.business.automation.AutomationSettingsService;
import com.syrodor.admin.business.automation.AutomationStore;
import com.syrodor.admin.business.automation.AutomationTickService;
import com.syrodor.admin.business.automation.AutomationViews;
import com.syrodor.admin.business.automation.RunSummary;
import com.syrodor.admin.business.automation.StoredTask;
import com.syrodor.admin.business.automation.UpgradeExecutionCoordinator;
import com.syrodor.admin.data.entity.AssistantNoticeRead;
import com.syrodor.admin.data.entity.AssistantTask;
import com.syrodor.admin.data.entity.AssistantTaskRun;
import com.syrodor.business.plugin.PluginCacheRefreshResult;
import com.syrodor.business.plugin.PluginSchedulerTickResult;
import com.syrodor.business.plugin.PluginViewRenderResult;

import java.util.List;

/**
 * Final with a private constructor, so the class is only a holder for the static reg() method.
 */
public final class AutomationNativeImageUtils {

    private AutomationNativeImageUtils() {
    }

    /**
     * Calling it more than once repeats the same call with the same list, since nothing here
     * records whether it already ran.
     */
    public static void reg() {
        // Nested types such as PluginSchedulerTickResult.Child, AutomationStore.RunKey and
        // AutomationViews.Run appear as their own entries next to their outer types, so a new view
        // or record type has to be added here explicitly to be part of this list.
        NativeImageUtils.gsonNativeAgentByClazz(List.of(UpgradeExecutionCoordinator.View.class,
                PluginSchedulerTickResult.class, PluginCacheRefreshResult.class, PluginViewRenderResult.class,
                PluginSchedulerTickResult.Child.class,
                AutomationViews.Task.class, AutomationViews.Overview.class, AutomationViews.Runs.class, AutomationViews.Run.class,
                AutomationViews.Settings.class, AutomationViews.Change.class, AutomationViews.RunDelete.class, AutomationViews.SettingsChange.class,
                StoredTask.class, RunSummary.class, AutomationStore.ExecutionProjection.class, AutomationStore.RunKey.class,
                AutomationStore.ConversationKey.class, AssistantTask.class, AssistantTaskRun.class, AssistantNoticeRead.class,
                AutomationDefaults.State.class, AutomaticUpgradeTaskProvider.Receipt.class, AutomationSettingsService.Settings.class,
                AutomationSettingsService.SettingsView.class, AutomationSettingsService.IssuedToken.class,
                AutomationTickService.Retention.class, AutomationTickService.Health.class));
    }
}

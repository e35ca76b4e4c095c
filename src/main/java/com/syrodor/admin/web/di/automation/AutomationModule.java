/*
 * Dagger module that constructs the automation singletons by hand: one task registry, the task
 * service and engine that share it, the settings service, the tick service and the scheduler
 * plugin. Every clock-taking constructor receives System::currentTimeMillis, so all of them read
 * the same wall clock. The tick service also gets a callback that hands install receipts to the
 * auto-upgrade provider held by the registry, which ties upgrade completion to that provider being
 * registered.
 */
package com.syrodor.admin.web.di.automation;

import com.syrodor.admin.business.automation.AutomaticUpgradeTaskProvider;
import com.syrodor.admin.business.automation.AutomationDefaults;
import com.syrodor.admin.business.automation.AutomationEngine;
import com.syrodor.admin.business.automation.AutomationSchedulerPlugin;
import com.syrodor.admin.business.automation.AutomationService;
import com.syrodor.admin.business.automation.AutomationSettingsService;
import com.syrodor.admin.business.automation.AutomationStore;
import com.syrodor.admin.business.automation.AutomationTickService;
import com.syrodor.admin.business.automation.ScheduledTaskProvider;
import com.syrodor.admin.business.automation.TaskAuthority;
import com.syrodor.admin.business.automation.TaskRegistry;

import dagger.Provides;

import jakarta.inject.Singleton;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

@dagger.Module
public final class AutomationModule {

    /**
     * Only static provider methods exist, so the module is never instantiated.
     */
    private AutomationModule() {
    }

    @Provides
    @Singleton
    static TaskRegistry registry(AutomationStore store, Function<AutomationStore, List<ScheduledTaskProvider>> scheduledTasks) {
        // Wrapping the call in a supplier defers building the provider list until the registry
        // asks for it, and it always passes the graph's single store.
        return new TaskRegistry(() -> scheduledTasks.apply(store));
    }

    @Provides
    @Singleton
    static AutomationService service(AutomationStore store, TaskAuthority authority, TaskRegistry registry) {
        // Same store, authority and registry as the engine below, but a separate object with its
        // own clock reference.
        return new AutomationService(store, authority, registry, System::currentTimeMillis);
    }

    @Provides
    @Singleton
    static AutomationEngine engine(AutomationStore store, TaskAuthority authority, TaskRegistry registry) {
        return new AutomationEngine(store, authority, registry, System::currentTimeMillis);
    }

    @Provides
    @Singleton
    static AutomationSettingsService settings(AutomationStore store, TaskAuthority authority,
            BooleanSupplier faas) {
        // The faas supplier is passed on unread, so its value is whatever it returns when the
        // settings service calls it.
        return new AutomationSettingsService(store, authority, System::currentTimeMillis, faas);
    }

    @Provides
    @Singleton
    static AutomationTickService ticks(AutomationEngine engine, AutomationStore store, AutomationDefaults defaults,
            TaskRegistry registry, TaskAuthority authority) {
        // The callback takes a budget and a receipt; with a null receipt it returns without
        // touching the registry, so ticks that install nothing never look up the upgrade provider.
        return new AutomationTickService(engine, store, System::currentTimeMillis, defaults,
                (budget, receipt) -> {
                    // 有安装回执时，交由自动升级任务完成收尾
                    if (receipt != null) {
                        // The fixed id and the cast expect the registry to hold an
                        // AutomaticUpgradeTaskProvider under system.auto-upgrade; a provider of
                        // another type under that id makes the cast throw ClassCastException
                        // inside the tick.
                        AutomaticUpgradeTaskProvider provider =
                                (AutomaticUpgradeTaskProvider) registry.provider("system.auto-upgrade");
                        provider.completeInstalled(authority, budget, receipt);
                    }
                });
    }

    @Provides
    @Singleton
    static AutomationSchedulerPlugin plugin(AutomationSettingsService settings, AutomationTickService ticks,
            BooleanSupplier faas) {
        // The plugin gets the same faas supplier as the settings service, so both read one flag
        // source.
        return new AutomationSchedulerPlugin(settings, ticks, faas);
    }
}

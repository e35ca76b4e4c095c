/*
 * Dagger component that builds the automation graph from the data, account and service binding
 * modules plus AutomationModule, and exposes the controller, services, engine, scheduler plugin,
 * store, defaults, registry and proposal service. A caller creates it once through the nested
 * factory, handing in the three parent components and three functional values that the graph
 * cannot build itself. Types provided as @Singleton in AutomationModule are created once per
 * component instance, so the registry, engine and tick service seen through these accessors are
 * the same objects the other services hold.
 */
package com.syrodor.admin.web.di.automation;

import com.syrodor.admin.business.automation.ArticlePublicationScheduleService;
import com.syrodor.admin.business.automation.AutomationAssistant;
import com.syrodor.admin.business.automation.AutomationDefaults;
import com.syrodor.admin.business.automation.AutomationEngine;
import com.syrodor.admin.business.automation.AutomationProposalService;
import com.syrodor.admin.business.automation.AutomationSchedulerPlugin;
import com.syrodor.admin.business.automation.AutomationService;
import com.syrodor.admin.business.automation.AutomationSettingsService;
import com.syrodor.admin.business.automation.AutomationStore;
import com.syrodor.admin.business.automation.AutomationTickService;
import com.syrodor.admin.business.automation.ScheduledTaskProvider;
import com.syrodor.admin.business.automation.TaskRegistry;
import com.syrodor.admin.web.controller.api.AutomationController;
import com.syrodor.admin.web.di.account.AccountBindingsModule;
import com.syrodor.admin.web.di.account.AccountComponent;
import com.syrodor.business.di.ServiceBindingsModule;
import com.syrodor.business.di.ServiceComponent;
import com.syrodor.data.di.DataBindingsModule;
import com.syrodor.data.di.DataComponent;

import dagger.BindsInstance;
import dagger.Component;

import jakarta.inject.Singleton;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Automation 子图。注册表所需的调度任务清单通过函数式 {@code @BindsInstance} 注入。
 * 类型图根扇出为自动化控制器与调度器插件所需的服务（服务图经
 * {@link ServiceBindingsModule} 装入）。
 */
@Singleton
@Component(modules = {DataBindingsModule.class, AccountBindingsModule.class,
        AutomationModule.class, ServiceBindingsModule.class})
public interface AutomationComponent {

    AutomationController controller();

    AutomationService tasks();

    ArticlePublicationScheduleService publicationScheduler();

    AutomationEngine engine();

    AutomationSettingsService settings();

    AutomationTickService ticks();

    // Built from the settings and tick services plus the faas supplier, so it shares both services
    // with the settings and ticks accessors.
    AutomationSchedulerPlugin plugin();

    AutomationStore store();

    AutomationDefaults defaults();

    // The same registry instance is injected into the task service, the engine and the tick
    // callback, so providers resolved through one are the ones the others see.
    TaskRegistry registry();

    AutomationProposalService proposals();

    // Each argument is bound as an instance under its exact type, generic parameters included, so
    // consumers must request Function<AutomationStore, List<ScheduledTaskProvider>>,
    // BooleanSupplier and Supplier<AutomationAssistant> exactly as written here.
    @Component.Factory
    interface Factory {
        /**
         * scheduledTasks is not applied when the component is created; AutomationModule.registry
         * wraps it so that it is called with the graph's store only when the registry invokes its
         * supplier, and assistant is bound for any class that injects
         * Supplier<AutomationAssistant>.
         */
        AutomationComponent create(@BindsInstance DataComponent data,
                                   @BindsInstance AccountComponent account,
                                   @BindsInstance ServiceComponent services,
                                   @BindsInstance Function<AutomationStore, List<ScheduledTaskProvider>> scheduledTasks,
                                   @BindsInstance BooleanSupplier faas,
                                   @BindsInstance Supplier<AutomationAssistant> assistant);
    }
}

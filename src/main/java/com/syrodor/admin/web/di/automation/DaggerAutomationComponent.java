/*
 * Wires the automation subsystem's object graph with Dagger. A factory checks six external inputs
 * and builds a component from them: the data, account and service components, a task-provider
 * function, an upgrade flag and an assistant supplier. Its initialize step chains providers from
 * the data source through the repositories into the automation store, task authority and registry,
 * and then into the services built on them. Providers wrapped in DoubleCheck hand out one shared
 * instance per component, so every accessor sees the same store, authority, registry, service,
 * engine, settings, ticks, defaults, audit service and plugin. Dashboard, proposal, notification,
 * publication-scheduler and controller objects are built new on each call.
 */
package com.syrodor.admin.web.di.automation;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.admin.business.automation.ArticlePublicationScheduleService;
import com.syrodor.admin.business.automation.AutomationAssistant;
import com.syrodor.admin.business.automation.AutomationDashboard;
import com.syrodor.admin.business.automation.AutomationDefaults;
import com.syrodor.admin.business.automation.AutomationDefaults_Factory;
import com.syrodor.admin.business.automation.AutomationEngine;
import com.syrodor.admin.business.automation.AutomationNotificationService;
import com.syrodor.admin.business.automation.AutomationProposalService;
import com.syrodor.admin.business.automation.AutomationSchedulerPlugin;
import com.syrodor.admin.business.automation.AutomationService;
import com.syrodor.admin.business.automation.AutomationSettingsService;
import com.syrodor.admin.business.automation.AutomationStore;
import com.syrodor.admin.business.automation.AutomationStore_Factory;
import com.syrodor.admin.business.automation.AutomationTickService;
import com.syrodor.admin.business.automation.ScheduledTaskProvider;
import com.syrodor.admin.business.automation.TaskAuthority;
import com.syrodor.admin.business.automation.TaskAuthority_Factory;
import com.syrodor.admin.business.automation.TaskRegistry;
import com.syrodor.admin.business.service.AccountIdentityService;
import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.AdminAuditService_Factory;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.data.repository.AccountIdentityRepository;
import com.syrodor.admin.data.repository.AccountIdentityRepository_Factory;
import com.syrodor.admin.data.repository.AssistantNoticeReadRepository;
import com.syrodor.admin.data.repository.AssistantNoticeReadRepository_Factory;
import com.syrodor.admin.data.repository.AssistantTaskRepository;
import com.syrodor.admin.data.repository.AssistantTaskRepository_Factory;
import com.syrodor.admin.data.repository.AssistantTaskRunRepository;
import com.syrodor.admin.data.repository.AssistantTaskRunRepository_Factory;
import com.syrodor.admin.web.controller.api.AutomationController;
import com.syrodor.admin.web.di.account.AccountBindingsModule_IdentitiesFactory;
import com.syrodor.admin.web.di.account.AccountBindingsModule_PagesFactory;
import com.syrodor.admin.web.di.account.AccountBindingsModule_RequestIdentityFactory;
import com.syrodor.admin.web.di.account.AccountComponent;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.business.di.ServiceBindingsModule_WebsiteKvFactory;
import com.syrodor.business.di.ServiceComponent;
import com.syrodor.business.service.WebsiteKvService;
import com.syrodor.data.di.DataBindingsModule_DataSourceFactory;
import com.syrodor.data.di.DataComponent;
import com.syrodor.data.repository.WebSiteRepository;
import com.syrodor.data.repository.WebSiteRepository_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Supplier;

@DaggerGenerated
public final class DaggerAutomationComponent {
    private DaggerAutomationComponent() {
    }

    /**
     * Returns a new stateless Factory on each call, so nothing is shared between components except
     * what the caller passes in.
     */
    public static AutomationComponent.Factory factory() {
        return new Factory();
    }

    private static final class Factory implements AutomationComponent.Factory {
        @Override
        public AutomationComponent create(DataComponent dataComponent, AccountComponent accountComponent, ServiceComponent serviceComponent, Function<AutomationStore, List<ScheduledTaskProvider>> function, BooleanSupplier booleanSupplier, Supplier<AutomationAssistant> supplier) {
            // Each of the six inputs is rejected up front with a NullPointerException, so a
            // missing dependency fails at creation rather than at the first provider get.
            Preconditions.checkNotNull(dataComponent);
            Preconditions.checkNotNull(accountComponent);
            Preconditions.checkNotNull(serviceComponent);
            Preconditions.checkNotNull(function);
            Preconditions.checkNotNull(booleanSupplier);
            Preconditions.checkNotNull(supplier);
            // Each create call yields an independent component with its own cached instances, so
            // two components hold separate stores, registries and engines.
            return new AutomationComponentImpl(dataComponent, accountComponent, serviceComponent, function, booleanSupplier, supplier);
        }
    }

    private static final class AutomationComponentImpl implements AutomationComponent {
        private final AutomationComponentImpl automationComponentImpl = this;

        /**
         * Kept as a plain field because request identity and page data are fetched from it on
         * every call instead of through a cached provider.
         */
        private final AccountComponent accountComponent;

        /**
         * Held so that each proposals() call can hand over the supplier itself; no assistant is
         * obtained here.
         */
        private final Supplier<AutomationAssistant> assistantSupplier;

        /**
         * Provider fields are assigned exactly once in initialize and only read afterwards; they
         * cannot be final because they are set outside the constructor.
         */
        Provider<DataComponent> dataComponentProvider;

        Provider<DataSourceWrapper> dataSourceProvider;

        Provider<WebSiteRepository> webSiteRepositoryProvider;

        Provider<AssistantTaskRepository> assistantTaskRepositoryProvider;

        Provider<AssistantTaskRunRepository> assistantTaskRunRepositoryProvider;

        Provider<AssistantNoticeReadRepository> assistantNoticeReadRepositoryProvider;

        /**
         * The store is the hub that most scoped services depend on; DoubleCheck creates it lazily
         * on the first get and returns that same instance afterwards.
         */
        Provider<AutomationStore> automationStoreProvider;

        Provider<AccountComponent> accountComponentProvider;

        Provider<AccountIdentityService> identitiesProvider;

        Provider<AccountIdentityRepository> accountIdentityRepositoryProvider;

        Provider<TaskAuthority> taskAuthorityProvider;

        /**
         * Wraps the caller's function unchanged; it reaches the registry factory together with the
         * store provider.
         */
        Provider<Function<AutomationStore, List<ScheduledTaskProvider>>> providersProvider;

        Provider<TaskRegistry> registryProvider;

        Provider<AutomationService> serviceProvider;

        Provider<BooleanSupplier> faasUpgradedProvider;

        Provider<AutomationSettingsService> settingsProvider;

        Provider<AutomationEngine> engineProvider;

        Provider<ServiceComponent> serviceComponentProvider;

        Provider<WebsiteKvService> websiteKvProvider;

        Provider<AutomationDefaults> automationDefaultsProvider;

        Provider<AutomationTickService> ticksProvider;

        Provider<AdminAuditService> adminAuditServiceProvider;

        Provider<AutomationSchedulerPlugin> pluginProvider;

        AutomationComponentImpl(DataComponent dataComponentParam, AccountComponent accountComponentParam, ServiceComponent serviceComponentParam, Function<AutomationStore, List<ScheduledTaskProvider>> functionParam, BooleanSupplier faasUpgradedSupplierParam, Supplier<AutomationAssistant> assistantSupplierParam) {
            this.accountComponent = accountComponentParam;
            this.assistantSupplier = assistantSupplierParam;

            initialize(dataComponentParam, accountComponentParam, serviceComponentParam, functionParam, faasUpgradedSupplierParam, assistantSupplierParam);

        }

        /**
         * Builds a new dashboard per call, and its proposals() argument is a fresh proposal
         * service, so a controller and the dashboard built for it hold different proposal
         * instances while sharing the scoped service, store, settings, ticks and authority.
         */
        AutomationDashboard automationDashboard() {
            return new AutomationDashboard(serviceProvider.get(), automationStoreProvider.get(), settingsProvider.get(), ticksProvider.get(), taskAuthorityProvider.get(), proposals());
        }

        AdminRequestIdentity adminRequestIdentity() {
            // Delegates to the account module on every call; any caching of the request identity
            // lives behind accountComponent.
            return AccountBindingsModule_RequestIdentityFactory.requestIdentity(accountComponent);
        }

        AdminPageDataFactory adminPageDataFactory() {
            return AccountBindingsModule_PagesFactory.pages(accountComponent);
        }

        AutomationNotificationService automationNotificationService() {
            // A new notification service per call, over the shared store, authority and task
            // service.
            return new AutomationNotificationService(automationStoreProvider.get(), taskAuthorityProvider.get(), serviceProvider.get());
        }

        private void initialize(DataComponent dataComponentParam, AccountComponent accountComponentParam, ServiceComponent serviceComponentParam, Function<AutomationStore, List<ScheduledTaskProvider>> functionParam, BooleanSupplier faasUpgradedSupplierParam, Supplier<AutomationAssistant> assistantSupplierParam) {
            // Order matters: each factory captures the provider objects passed to it when it is
            // created, so every provider must be assigned before any factory that needs it. For
            // example, the store on the line creating automationStoreProvider needs the four
            // repository providers set just above it; moving it higher would capture null
            // providers that fail only when get() is first called.
            this.dataComponentProvider = InstanceFactory.create(dataComponentParam);
            this.dataSourceProvider = (Provider) DataBindingsModule_DataSourceFactory.create(dataComponentProvider);
            // The data source and repository providers are not wrapped in DoubleCheck, so they are
            // not cached here and each scoped dependent may receive its own repository, for
            // example the task authority and the defaults each resolving the identity repository
            // separately.
            this.webSiteRepositoryProvider = (Provider) WebSiteRepository_Factory.create(dataSourceProvider);
            this.assistantTaskRepositoryProvider = AssistantTaskRepository_Factory.create(dataSourceProvider);
            this.assistantTaskRunRepositoryProvider = AssistantTaskRunRepository_Factory.create(dataSourceProvider);
            this.assistantNoticeReadRepositoryProvider = AssistantNoticeReadRepository_Factory.create(dataSourceProvider);
            this.automationStoreProvider = DoubleCheck.provider(AutomationStore_Factory.create(webSiteRepositoryProvider, assistantTaskRepositoryProvider, assistantTaskRunRepositoryProvider, assistantNoticeReadRepositoryProvider));
            this.accountComponentProvider = InstanceFactory.create(accountComponentParam);
            this.identitiesProvider = (Provider) AccountBindingsModule_IdentitiesFactory.create(accountComponentProvider);
            this.accountIdentityRepositoryProvider = (Provider) AccountIdentityRepository_Factory.create(dataSourceProvider);
            // The authority combines the account component's identity service with the local
            // identity repository; as a scoped instance, it is shared by the service, settings,
            // engine, ticks, notification and proposal objects.
            this.taskAuthorityProvider = DoubleCheck.provider(TaskAuthority_Factory.create(identitiesProvider, accountIdentityRepositoryProvider));
            this.providersProvider = InstanceFactory.create(functionParam);
            this.registryProvider = DoubleCheck.provider(AutomationModule_RegistryFactory.create(automationStoreProvider, providersProvider));
            this.serviceProvider = DoubleCheck.provider(AutomationModule_ServiceFactory.create(automationStoreProvider, taskAuthorityProvider, registryProvider));
            // The same BooleanSupplier reaches both the settings service and the plugin, so both
            // read one flag source, and it is evaluated only when they call it, not during wiring.
            this.faasUpgradedProvider = InstanceFactory.create(faasUpgradedSupplierParam);
            this.settingsProvider = DoubleCheck.provider(AutomationModule_SettingsFactory.create(automationStoreProvider, taskAuthorityProvider, faasUpgradedProvider));
            this.engineProvider = DoubleCheck.provider(AutomationModule_EngineFactory.create(automationStoreProvider, taskAuthorityProvider, registryProvider));
            this.serviceComponentProvider = InstanceFactory.create(serviceComponentParam);
            this.websiteKvProvider = (Provider) ServiceBindingsModule_WebsiteKvFactory.create(serviceComponentProvider);
            this.automationDefaultsProvider = DoubleCheck.provider(AutomationDefaults_Factory.create(automationStoreProvider, accountIdentityRepositoryProvider, websiteKvProvider, registryProvider));
            // The tick service depends on the engine, store, defaults, registry and authority, so
            // the first get() here creates any of those that do not exist yet.
            this.ticksProvider = DoubleCheck.provider(AutomationModule_TicksFactory.create(engineProvider, automationStoreProvider, automationDefaultsProvider, registryProvider, taskAuthorityProvider));
            // The audit service depends only on the website KV service taken from the service
            // component.
            this.adminAuditServiceProvider = DoubleCheck.provider((Provider) AdminAuditService_Factory.create(websiteKvProvider));
            // Getting the plugin transitively instantiates the settings and tick chains if nothing
            // has requested them yet.
            this.pluginProvider = DoubleCheck.provider(AutomationModule_PluginFactory.create(settingsProvider, ticksProvider, faasUpgradedProvider));
        }

        @Override
        public AutomationController controller() {
            // Builds a new controller per call from scoped singletons plus fresh dashboard,
            // proposal and notification objects, with request identity and page data re-fetched
            // from the account component.
            return new AutomationController(serviceProvider.get(), automationDashboard(), engineProvider.get(), settingsProvider.get(), adminRequestIdentity(), adminPageDataFactory(), proposals(), automationNotificationService(), adminAuditServiceProvider.get());
        }

        @Override
        public AutomationService tasks() {
            return serviceProvider.get();
        }

        @Override
        public ArticlePublicationScheduleService publicationScheduler() {
            // New per call, but every argument is a scoped instance, so schedulers built
            // separately still act on one store and one task service.
            return new ArticlePublicationScheduleService(serviceProvider.get(), automationStoreProvider.get(), adminAuditServiceProvider.get());
        }

        @Override
        public AutomationEngine engine() {
            return engineProvider.get();
        }

        @Override
        public AutomationSettingsService settings() {
            return settingsProvider.get();
        }

        @Override
        public AutomationTickService ticks() {
            return ticksProvider.get();
        }

        @Override
        public AutomationSchedulerPlugin plugin() {
            return pluginProvider.get();
        }

        @Override
        public AutomationStore store() {
            return automationStoreProvider.get();
        }

        @Override
        public AutomationDefaults defaults() {
            return automationDefaultsProvider.get();
        }

        @Override
        public TaskRegistry registry() {
            return registryProvider.get();
        }

        @Override
        public AutomationProposalService proposals() {
            // New per call; the assistant supplier is passed as a supplier, leaving any lookup to
            // the proposal service.
            return new AutomationProposalService(assistantSupplier, serviceProvider.get(), taskAuthorityProvider.get());
        }
    }
}

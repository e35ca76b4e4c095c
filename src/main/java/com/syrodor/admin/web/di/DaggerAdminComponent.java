/*
 * Wires the admin web layer's objects with Dagger, from collaborators passed in by the data,
 * service, account and content layers. The nested Factory null-checks its fourteen arguments and
 * hands them to AdminComponentImpl. That constructor builds a graph of Provider fields in three
 * initialize steps, which must run in order because later steps read fields set by earlier ones.
 * Afterwards each controller method builds a fresh controller from those providers, and each
 * service accessor returns a singleton that lives as long as this component instance. Controllers
 * and accessors receive the same singleton objects.
 */
package com.syrodor.admin.web.di;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.admin.business.automation.AutomationStore;
import com.syrodor.admin.business.automation.AutomationStore_Factory;
import com.syrodor.admin.business.automation.TaskAuthority;
import com.syrodor.admin.business.automation.TaskAuthority_Factory;
import com.syrodor.admin.business.automation.UpgradeExecutionCoordinator;
import com.syrodor.admin.business.rest.response.AdminResourceInfoResponse;
import com.syrodor.admin.business.service.AccountIdentityService;
import com.syrodor.admin.business.service.AccountPermissionService;
import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.AdminAuditService_Factory;
import com.syrodor.admin.business.service.AdminCommentService;
import com.syrodor.admin.business.service.AdminCommentService_Factory;
import com.syrodor.admin.business.service.AdminDashboardService;
import com.syrodor.admin.business.service.AdminDashboardService_Factory;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.AdminProxyService;
import com.syrodor.admin.business.service.AdminResourceService;
import com.syrodor.admin.business.service.AdminResourceService_Factory;
import com.syrodor.admin.business.service.AdminStatisticsService;
import com.syrodor.admin.business.service.AdminStatisticsService_Factory;
import com.syrodor.admin.business.service.ArticleQueryService;
import com.syrodor.admin.business.service.DashboardLayoutPolicy_Factory;
import com.syrodor.admin.business.service.DashboardPluginLoader;
import com.syrodor.admin.business.service.DashboardPluginLoader_Factory;
import com.syrodor.admin.business.service.DbFileService;
import com.syrodor.admin.business.service.DbFileService_Factory;
import com.syrodor.admin.business.service.FeatureLabService;
import com.syrodor.admin.business.service.FeatureLabService_Factory;
import com.syrodor.admin.business.service.MessageCenterOperationService;
import com.syrodor.admin.business.service.MessageCenterOperationService_Factory;
import com.syrodor.admin.business.service.MessageCenterService;
import com.syrodor.admin.business.service.MessageCenterService_Factory;
import com.syrodor.admin.business.service.MessageCenterStateService;
import com.syrodor.admin.business.service.MessageCenterStateService_Factory;
import com.syrodor.admin.business.service.TemplateCatalog_Factory;
import com.syrodor.admin.business.service.TemplatePackageInstaller;
import com.syrodor.admin.business.service.TemplatePackageInstaller_Factory;
import com.syrodor.admin.business.service.TemplateService;
import com.syrodor.admin.business.service.TemplateService_Factory;
import com.syrodor.admin.business.service.TemplateSettingsService;
import com.syrodor.admin.business.service.TemplateSettingsService_Factory;
import com.syrodor.admin.business.service.UpgradeSettingsService;
import com.syrodor.admin.business.service.UpgradeSettingsService_Factory;
import com.syrodor.admin.business.service.UploadService;
import com.syrodor.admin.business.service.UploadService_Factory;
import com.syrodor.admin.business.service.UserPreferenceService;
import com.syrodor.admin.business.service.WebSiteService;
import com.syrodor.admin.business.service.WebSiteService_Factory;
import com.syrodor.admin.business.service.WebSiteSettingsService;
import com.syrodor.admin.business.service.WebSiteSettingsService_Factory;
import com.syrodor.admin.business.service.WebhookService;
import com.syrodor.admin.business.service.WebhookService_Factory;
import com.syrodor.admin.data.repository.AccountIdentityRepository;
import com.syrodor.admin.data.repository.AccountIdentityRepository_Factory;
import com.syrodor.admin.data.repository.AdminCommentRepository;
import com.syrodor.admin.data.repository.AdminCommentRepository_Factory;
import com.syrodor.admin.data.repository.AdminLogRepository;
import com.syrodor.admin.data.repository.AdminLogRepository_Factory;
import com.syrodor.admin.data.repository.AssistantNoticeReadRepository;
import com.syrodor.admin.data.repository.AssistantNoticeReadRepository_Factory;
import com.syrodor.admin.data.repository.AssistantTaskRepository;
import com.syrodor.admin.data.repository.AssistantTaskRepository_Factory;
import com.syrodor.admin.data.repository.AssistantTaskRunRepository;
import com.syrodor.admin.data.repository.AssistantTaskRunRepository_Factory;
import com.syrodor.admin.data.repository.UserPasskeyRepository;
import com.syrodor.admin.data.repository.UserPasskeyRepository_Factory;
import com.syrodor.admin.util.SystemInfoUtils;
import com.syrodor.admin.web.controller.api.AdminController;
import com.syrodor.admin.web.controller.api.AdminDevController;
import com.syrodor.admin.web.controller.api.AdminProxyController;
import com.syrodor.admin.web.controller.api.AdminPublicController;
import com.syrodor.admin.web.controller.api.AdminSystemController;
import com.syrodor.admin.web.controller.api.MessageCenterController;
import com.syrodor.admin.web.controller.api.PluginUploadController;
import com.syrodor.admin.web.controller.api.TemplateController;
import com.syrodor.admin.web.controller.api.UpgradeController;
import com.syrodor.admin.web.controller.api.WebSiteController;
import com.syrodor.admin.web.di.account.AccountBindingsModule_IdentitiesFactory;
import com.syrodor.admin.web.di.account.AccountBindingsModule_PagesFactory;
import com.syrodor.admin.web.di.account.AccountBindingsModule_PermissionsFactory;
import com.syrodor.admin.web.di.account.AccountBindingsModule_PreferencesFactory;
import com.syrodor.admin.web.di.account.AccountBindingsModule_RequestIdentityFactory;
import com.syrodor.admin.web.di.account.AccountComponent;
import com.syrodor.admin.web.di.content.ContentComponent;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.blog.web.plugin.TemplateDownloadPlugin;
import com.syrodor.business.di.ServiceBindingsModule_NoticesFactory;
import com.syrodor.business.di.ServiceBindingsModule_UpgradesFactory;
import com.syrodor.business.di.ServiceBindingsModule_WebsiteKvFactory;
import com.syrodor.business.di.ServiceComponent;
import com.syrodor.business.plugin.PluginCorePlugin;
import com.syrodor.business.service.UpgradeNoticeService;
import com.syrodor.business.service.UpgradeService;
import com.syrodor.business.service.WebsiteKvService;
import com.syrodor.business.updater.UpdateVersionInfoPlugin;
import com.syrodor.common.CacheService;
import com.syrodor.common.TokenService;
import com.syrodor.common.vo.PublicWebSiteInfo;
import com.syrodor.data.cache.WebsiteCacheService;
import com.syrodor.data.di.DataBindingsModule_CacheFactory;
import com.syrodor.data.di.DataBindingsModule_DataSourceFactory;
import com.syrodor.data.di.DataBindingsModule_WebsiteCacheFactory;
import com.syrodor.data.di.DataComponent;
import com.syrodor.data.repository.WebSiteRepository;
import com.syrodor.data.repository.WebSiteRepository_Factory;
import com.syrodor.data.util.LockManager;
import com.syrodor.updater.spi.UpdateOperations;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * The suppressed warnings cover the raw (Provider) casts in the initialize methods, which adapt
 * each factory's declared type to the generic field it is stored in.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerAdminComponent {
  // Never instantiated; factory() is the only entry point.
  private DaggerAdminComponent() {
  }

  // Returns a new stateless Factory on each call, so any number of independent components can be
  // created, each with its own singletons.
  public static AdminComponent.Factory factory() {
    return new Factory();
  }

  // Holds no state; create only validates its arguments and delegates to the AdminComponentImpl
  // constructor.
  private static final class Factory implements AdminComponent.Factory {
    @Override
    public AdminComponent create(DataComponent data, ServiceComponent services,
        AccountComponent account, Supplier<ContentComponent> content, TokenService tokens,
        Supplier<PluginCorePlugin> plugins, Supplier<TemplateDownloadPlugin> templates,
        Supplier<UpdateVersionInfoPlugin> updates, Supplier<UpdateOperations> operations,
        SystemInfoUtils systemInfo, BooleanSupplier staticHtml,
        BooleanSupplier accessAvailable,
        Supplier<AdminResourceInfoResponse.Capabilities> capabilities,
        Supplier<PublicWebSiteInfo> site) {
      // Preconditions.checkNotNull throws NullPointerException on a null argument, so a missing
      // collaborator fails here at creation rather than later during a controller request.
      Preconditions.checkNotNull(data);
      Preconditions.checkNotNull(services);
      Preconditions.checkNotNull(account);
      Preconditions.checkNotNull(content);
      Preconditions.checkNotNull(tokens);
      Preconditions.checkNotNull(plugins);
      Preconditions.checkNotNull(templates);
      Preconditions.checkNotNull(updates);
      Preconditions.checkNotNull(operations);
      Preconditions.checkNotNull(systemInfo);
      Preconditions.checkNotNull(staticHtml);
      Preconditions.checkNotNull(accessAvailable);
      Preconditions.checkNotNull(capabilities);
      Preconditions.checkNotNull(site);
      // Argument order must match the AdminComponentImpl constructor exactly, because several
      // parameters share the same Supplier or BooleanSupplier type and a swap would still compile.
      return new AdminComponentImpl(data, services, account, content, tokens, plugins, templates, updates, operations, systemInfo, staticHtml, accessAvailable, capabilities, site);
    }
  }

  // Every DoubleCheck provider field below caches its instance inside this object, so singletons
  // are per component. Two components made by two create() calls share none of them.
  private static final class AdminComponentImpl implements AdminComponent {
    private final AdminComponentImpl adminComponentImpl = this;

    /**
     * The seven final fields are kept alongside the providers because some accessor methods read
     * them directly, for example adminPageDataFactory() reads account and upgradeService() reads
     * services.
     */
    private final DataComponent data;

    private final ServiceComponent services;

    private final AccountComponent account;

    /**
     * The component stores Supplier arguments such as this one without calling get() on them, so
     * their targets are resolved only by whoever receives the Supplier.
     */
    private final Supplier<PluginCorePlugin> plugins;

    private final Supplier<UpdateVersionInfoPlugin> updates;

    /**
     * Passed unevaluated to AdminPublicController, so each request reads the flag's current value
     * rather than a value fixed at creation.
     */
    private final BooleanSupplier staticHtml;

    private final SystemInfoUtils systemInfo;

    /**
     * Provider fields are package-private and non-final because the initialize methods assign them
     * after the constructor's field setup. Each is assigned exactly once during construction.
     */
    Provider<ServiceComponent> servicesProvider;

    Provider<WebsiteKvService> websiteKvProvider;

    Provider<AdminAuditService> adminAuditServiceProvider;

    Provider<DataComponent> dataProvider;

    Provider<DataSourceWrapper> dataSourceProvider;

    Provider<WebSiteRepository> webSiteRepositoryProvider;

    Provider<Supplier<AdminResourceInfoResponse.Capabilities>> capabilitiesProvider;

    Provider<BooleanSupplier> accessAvailableProvider;

    Provider<WebsiteCacheService> websiteCacheProvider;

    Provider<MessageCenterStateService> messageCenterStateServiceProvider;

    Provider<WebhookService> webhookServiceProvider;

    Provider<FeatureLabService> featureLabServiceProvider;

    Provider<Supplier<PublicWebSiteInfo>> siteProvider;

    /**
     * Produced by the AdminModule factory from websiteKvProvider, so the static resource host is
     * derived from the service layer's key-value store rather than from a constructor argument.
     */
    Provider<Supplier<String>> staticResourceHostProvider;

    Provider<UserPasskeyRepository> userPasskeyRepositoryProvider;

    Provider<AdminResourceService> adminResourceServiceProvider;

    Provider<CacheService> cacheProvider;

    Provider<Supplier<PluginCorePlugin>> pluginsProvider;

    Provider<Supplier<TemplateDownloadPlugin>> templatesProvider;

    Provider<TemplatePackageInstaller> templatePackageInstallerProvider;

    Provider<TemplateSettingsService> templateSettingsServiceProvider;

    Provider<TemplateService> templateServiceProvider;

    /**
     * Reached through ServiceComponent via the service bindings module, like websiteKvProvider,
     * rather than being constructed here.
     */
    Provider<UpgradeNoticeService> noticesProvider;

    Provider<MessageCenterOperationService> messageCenterOperationServiceProvider;

    Provider<AccountComponent> accountProvider;

    /**
     * Permissions, identities and preferences all come from AccountComponent through its bindings
     * module. The admin component only borrows them and never builds them itself.
     */
    Provider<AccountPermissionService> permissionsProvider;

    Provider<AccountIdentityService> identitiesProvider;

    Provider<AdminCommentRepository> adminCommentRepositoryProvider;

    Provider<AdminCommentService> adminCommentServiceProvider;

    Provider<MessageCenterService> messageCenterServiceProvider;

    Provider<AssistantTaskRepository> assistantTaskRepositoryProvider;

    Provider<AssistantTaskRunRepository> assistantTaskRunRepositoryProvider;

    Provider<AssistantNoticeReadRepository> assistantNoticeReadRepositoryProvider;

    Provider<AutomationStore> automationStoreProvider;

    Provider<AccountIdentityRepository> accountIdentityRepositoryProvider;

    Provider<TaskAuthority> taskAuthorityProvider;

    Provider<DbFileService> dbFileServiceProvider;

    Provider<UploadService> uploadServiceProvider;

    Provider<SystemInfoUtils> systemInfoProvider;

    Provider<AdminLogRepository> adminLogRepositoryProvider;

    Provider<AdminStatisticsService> adminStatisticsServiceProvider;

    Provider<Supplier<ContentComponent>> contentProvider;

    Provider<ArticleQueryService> queriesProvider;

    Provider<DashboardPluginLoader> dashboardPluginLoaderProvider;

    Provider<UserPreferenceService> preferencesProvider;

    Provider<AdminDashboardService> adminDashboardServiceProvider;

    Provider<TokenService> tokensProvider;

    Provider<Supplier<UpdateVersionInfoPlugin>> updatesProvider;

    Provider<WebSiteSettingsService> webSiteSettingsServiceProvider;

    Provider<Supplier<UpdateOperations>> operationsProvider;

    Provider<WebSiteService> webSiteServiceProvider;

    Provider<UpgradeSettingsService> upgradeSettingsServiceProvider;

    /**
     * Assigns the directly used fields first, then runs the three initialize steps. Splitting the
     * provider setup into three methods does not change behaviour, but the call order does matter.
     */
    AdminComponentImpl(DataComponent dataParam, ServiceComponent servicesParam,
        AccountComponent accountParam, Supplier<ContentComponent> contentParam,
        TokenService tokensParam, Supplier<PluginCorePlugin> pluginsParam,
        Supplier<TemplateDownloadPlugin> templatesParam,
        Supplier<UpdateVersionInfoPlugin> updatesParam, Supplier<UpdateOperations> operationsParam,
        SystemInfoUtils systemInfoParam, BooleanSupplier staticHtmlParam,
        BooleanSupplier accessAvailableParam,
        Supplier<AdminResourceInfoResponse.Capabilities> capabilitiesParam,
        Supplier<PublicWebSiteInfo> siteParam) {
      this.account = accountParam;
      this.data = dataParam;
      this.staticHtml = staticHtmlParam;
      this.systemInfo = systemInfoParam;
      this.services = servicesParam;
      this.updates = updatesParam;
      this.plugins = pluginsParam;
      // Must run first because it creates the base providers that initialize2 reads:
      // dataSourceProvider, accountProvider, messageCenterStateServiceProvider, noticesProvider
      // and webhookServiceProvider. Reordering would build factories from still-null fields.
      initialize(dataParam, servicesParam, accountParam, contentParam, tokensParam, pluginsParam, templatesParam, updatesParam, operationsParam, systemInfoParam, staticHtmlParam, accessAvailableParam, capabilitiesParam, siteParam);
      initialize2(dataParam, servicesParam, accountParam, contentParam, tokensParam, pluginsParam, templatesParam, updatesParam, operationsParam, systemInfoParam, staticHtmlParam, accessAvailableParam, capabilitiesParam, siteParam);
      // Runs last because upgradeSettingsServiceProvider depends on
      // webSiteSettingsServiceProvider, operationsProvider, permissionsProvider and
      // identitiesProvider, which are all set in initialize2.
      initialize3(dataParam, servicesParam, accountParam, contentParam, tokensParam, pluginsParam, templatesParam, updatesParam, operationsParam, systemInfoParam, staticHtmlParam, accessAvailableParam, capabilitiesParam, siteParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final DataComponent dataParam, final ServiceComponent servicesParam,
        final AccountComponent accountParam, final Supplier<ContentComponent> contentParam,
        final TokenService tokensParam, final Supplier<PluginCorePlugin> pluginsParam,
        final Supplier<TemplateDownloadPlugin> templatesParam,
        final Supplier<UpdateVersionInfoPlugin> updatesParam,
        final Supplier<UpdateOperations> operationsParam, final SystemInfoUtils systemInfoParam,
        final BooleanSupplier staticHtmlParam, final BooleanSupplier accessAvailableParam,
        final Supplier<AdminResourceInfoResponse.Capabilities> capabilitiesParam,
        final Supplier<PublicWebSiteInfo> siteParam) {
      // InstanceFactory wraps an already built object as a Provider, so get() always returns that
      // same argument. This lets plain constructor arguments feed factory-based bindings.
      this.servicesProvider = InstanceFactory.create(servicesParam);
      this.websiteKvProvider = (Provider) ServiceBindingsModule_WebsiteKvFactory.create(servicesProvider);
      // DoubleCheck.provider memoizes the first get() in a thread-safe way. The first caller
      // builds AdminAuditService from websiteKvProvider, and every later call (controllers,
      // TemplateService, statistics, settings) receives that same instance.
      this.adminAuditServiceProvider = DoubleCheck.provider((Provider) AdminAuditService_Factory.create(websiteKvProvider));
      this.dataProvider = InstanceFactory.create(dataParam);
      // The data source is looked up through the data bindings module each time an unscoped
      // repository factory asks for it. It is not cached in this component.
      this.dataSourceProvider = (Provider) DataBindingsModule_DataSourceFactory.create(dataProvider);
      this.webSiteRepositoryProvider = (Provider) WebSiteRepository_Factory.create(dataSourceProvider);
      this.capabilitiesProvider = InstanceFactory.create(capabilitiesParam);
      this.accessAvailableProvider = InstanceFactory.create(accessAvailableParam);
      this.websiteCacheProvider = (Provider) DataBindingsModule_WebsiteCacheFactory.create(dataProvider);
      // A singleton shared by the comment, webhook, operation and message center services. For
      // example, two WebhookService instances built on separate get() calls both hold this one
      // state object.
      this.messageCenterStateServiceProvider = DoubleCheck.provider((Provider) MessageCenterStateService_Factory.create(websiteCacheProvider, webSiteRepositoryProvider));
      // Unscoped: each get() asks the factory again. Its dependencies
      // messageCenterStateServiceProvider and websiteCacheProvider are passed as providers, so
      // whatever sharing exists comes from those.
      this.webhookServiceProvider = (Provider) WebhookService_Factory.create(messageCenterStateServiceProvider, websiteCacheProvider);
      // FeatureLabService reads accessAvailableProvider, which wraps a BooleanSupplier, so
      // availability is whatever the supplier reports when queried, not a flag captured here.
      this.featureLabServiceProvider = DoubleCheck.provider(FeatureLabService_Factory.create(accessAvailableProvider, webhookServiceProvider, webSiteRepositoryProvider));
      this.siteProvider = InstanceFactory.create(siteParam);
      this.staticResourceHostProvider = AdminModule_StaticResourceHostFactory.create(websiteKvProvider);
      this.userPasskeyRepositoryProvider = (Provider) UserPasskeyRepository_Factory.create(dataSourceProvider);
      // AdminResourceService combines capabilities, features, site info, the static resource host
      // and passkey storage. Being scoped, it builds its FeatureLabService dependency through the
      // same memoized provider that features() returns.
      this.adminResourceServiceProvider = DoubleCheck.provider(AdminResourceService_Factory.create(capabilitiesProvider, featureLabServiceProvider, siteProvider, staticResourceHostProvider, userPasskeyRepositoryProvider));
      this.cacheProvider = (Provider) DataBindingsModule_CacheFactory.create(dataProvider);
      this.pluginsProvider = InstanceFactory.create(pluginsParam);
      this.templatesProvider = InstanceFactory.create(templatesParam);
      // TemplateCatalog_Factory.create() is called here and again for TemplateService below. The
      // catalog is unscoped, so the installer's catalog and the one given directly to
      // TemplateService are requested separately.
      this.templatePackageInstallerProvider = TemplatePackageInstaller_Factory.create(TemplateCatalog_Factory.create());
      this.templateSettingsServiceProvider = TemplateSettingsService_Factory.create(webSiteRepositoryProvider, cacheProvider);
      // Needs cacheProvider, pluginsProvider, templatesProvider and adminAuditServiceProvider to
      // be assigned earlier in this method. Changing the assignment order inside initialize would
      // pass null providers to this factory.
      this.templateServiceProvider = DoubleCheck.provider(TemplateService_Factory.create(cacheProvider, pluginsProvider, templatesProvider, adminAuditServiceProvider, webSiteRepositoryProvider, templatePackageInstallerProvider, templateSettingsServiceProvider, TemplateCatalog_Factory.create()));
      this.noticesProvider = (Provider) ServiceBindingsModule_NoticesFactory.create(servicesProvider);
      // Scoped so that MessageCenterService, MessageCenterController and UpgradeController all
      // work on one operation service instance.
      this.messageCenterOperationServiceProvider = DoubleCheck.provider((Provider) MessageCenterOperationService_Factory.create(messageCenterStateServiceProvider, websiteCacheProvider));
      // Created last in this method because initialize2 starts by deriving permissions and
      // identities from it.
      this.accountProvider = InstanceFactory.create(accountParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final DataComponent dataParam, final ServiceComponent servicesParam,
        final AccountComponent accountParam, final Supplier<ContentComponent> contentParam,
        final TokenService tokensParam, final Supplier<PluginCorePlugin> pluginsParam,
        final Supplier<TemplateDownloadPlugin> templatesParam,
        final Supplier<UpdateVersionInfoPlugin> updatesParam,
        final Supplier<UpdateOperations> operationsParam, final SystemInfoUtils systemInfoParam,
        final BooleanSupplier staticHtmlParam, final BooleanSupplier accessAvailableParam,
        final Supplier<AdminResourceInfoResponse.Capabilities> capabilitiesParam,
        final Supplier<PublicWebSiteInfo> siteParam) {
      // Unscoped. Permissions are fetched from AccountComponent whenever a dependent factory
      // builds an object.
      this.permissionsProvider = (Provider) AccountBindingsModule_PermissionsFactory.create(accountProvider);
      this.identitiesProvider = (Provider) AccountBindingsModule_IdentitiesFactory.create(accountProvider);
      this.adminCommentRepositoryProvider = (Provider) AdminCommentRepository_Factory.create(dataSourceProvider);
      // AdminCommentService is unscoped, but the one inside MessageCenterService is fixed at that
      // singleton's first build. Other dependents get their own instance.
      this.adminCommentServiceProvider = (Provider) AdminCommentService_Factory.create(permissionsProvider, identitiesProvider, messageCenterStateServiceProvider, adminCommentRepositoryProvider);
      this.messageCenterServiceProvider = DoubleCheck.provider(MessageCenterService_Factory.create(noticesProvider, webhookServiceProvider, messageCenterStateServiceProvider, messageCenterOperationServiceProvider, adminCommentServiceProvider));
      this.assistantTaskRepositoryProvider = (Provider) AssistantTaskRepository_Factory.create(dataSourceProvider);
      this.assistantTaskRunRepositoryProvider = (Provider) AssistantTaskRunRepository_Factory.create(dataSourceProvider);
      this.assistantNoticeReadRepositoryProvider = (Provider) AssistantNoticeReadRepository_Factory.create(dataSourceProvider);
      // The four task and notice repositories are unscoped, but the AutomationStore singleton
      // receives them once, at its first get(), and keeps those instances.
      this.automationStoreProvider = DoubleCheck.provider((Provider) AutomationStore_Factory.create(webSiteRepositoryProvider, assistantTaskRepositoryProvider, assistantTaskRunRepositoryProvider, assistantNoticeReadRepositoryProvider));
      this.accountIdentityRepositoryProvider = (Provider) AccountIdentityRepository_Factory.create(dataSourceProvider);
      // Scoped, so every UpgradeExecutionCoordinator built by upgradeExecutionCoordinator() shares
      // this TaskAuthority.
      this.taskAuthorityProvider = DoubleCheck.provider((Provider) TaskAuthority_Factory.create(identitiesProvider, accountIdentityRepositoryProvider));
      this.dbFileServiceProvider = (Provider) DbFileService_Factory.create(webSiteRepositoryProvider);
      // UploadService needs pluginsProvider from initialize and identities and permissions from
      // the start of this method, so these assignments must stay above it.
      this.uploadServiceProvider = DoubleCheck.provider((Provider) UploadService_Factory.create(pluginsProvider, identitiesProvider, permissionsProvider, dbFileServiceProvider));
      this.systemInfoProvider = InstanceFactory.create(systemInfoParam);
      this.adminLogRepositoryProvider = (Provider) AdminLogRepository_Factory.create(dataSourceProvider);
      // Statistics reuse the comment repository binding created for AdminCommentService and the
      // same audit singleton that controllers receive.
      this.adminStatisticsServiceProvider = DoubleCheck.provider(AdminStatisticsService_Factory.create(cacheProvider, systemInfoProvider, adminAuditServiceProvider, adminLogRepositoryProvider, adminCommentRepositoryProvider));
      this.contentProvider = InstanceFactory.create(contentParam);
      // Built by the AdminModule factory from the content Supplier. No ContentComponent is
      // obtained while the component is being constructed.
      this.queriesProvider = AdminModule_QueriesFactory.create(contentProvider);
      this.dashboardPluginLoaderProvider = DashboardPluginLoader_Factory.create(pluginsProvider);
      this.preferencesProvider = (Provider) AccountBindingsModule_PreferencesFactory.create(accountProvider);
      // DashboardLayoutPolicy_Factory.create() is inlined because nothing else in this component
      // needs the policy.
      this.adminDashboardServiceProvider = DoubleCheck.provider(AdminDashboardService_Factory.create(websiteKvProvider, adminStatisticsServiceProvider, queriesProvider, dashboardPluginLoaderProvider, preferencesProvider, DashboardLayoutPolicy_Factory.create()));
      this.tokensProvider = InstanceFactory.create(tokensParam);
      this.updatesProvider = InstanceFactory.create(updatesParam);
      // Settings depend on the tokens and update-plugin wrappers created on the two lines above,
      // so those must precede it.
      this.webSiteSettingsServiceProvider = DoubleCheck.provider((Provider) WebSiteSettingsService_Factory.create(cacheProvider, tokensProvider, updatesProvider, adminAuditServiceProvider, websiteKvProvider, webSiteRepositoryProvider));
      // Assigned here rather than in initialize3 because it is only a wrapper, and initialize3
      // reads it when building UpgradeSettingsService.
      this.operationsProvider = InstanceFactory.create(operationsParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize3(final DataComponent dataParam, final ServiceComponent servicesParam,
        final AccountComponent accountParam, final Supplier<ContentComponent> contentParam,
        final TokenService tokensParam, final Supplier<PluginCorePlugin> pluginsParam,
        final Supplier<TemplateDownloadPlugin> templatesParam,
        final Supplier<UpdateVersionInfoPlugin> updatesParam,
        final Supplier<UpdateOperations> operationsParam, final SystemInfoUtils systemInfoParam,
        final BooleanSupplier staticHtmlParam, final BooleanSupplier accessAvailableParam,
        final Supplier<AdminResourceInfoResponse.Capabilities> capabilitiesParam,
        final Supplier<PublicWebSiteInfo> siteParam) {
      // Scoped here so WebSiteController and UpgradeSettingsService share one WebSiteService.
      this.webSiteServiceProvider = DoubleCheck.provider((Provider) WebSiteService_Factory.create(websiteKvProvider, webSiteRepositoryProvider));
      // First get() pulls in the WebSiteSettingsService and WebSiteService singletons, so
      // webSiteController() hands the controller these same two instances as direct arguments.
      this.upgradeSettingsServiceProvider = DoubleCheck.provider(UpgradeSettingsService_Factory.create(webSiteSettingsServiceProvider, operationsProvider, permissionsProvider, identitiesProvider, webSiteServiceProvider));
    }

    @Override
    public AdminController adminController() {
      // Each call builds a new controller. The dashboard and audit services are this component's
      // singletons, while page data and request identity are looked up from AccountComponent on
      // every call.
      return new AdminController(adminDashboardServiceProvider.get(), adminPageDataFactory(), adminAuditServiceProvider.get(), adminRequestIdentity());
    }

    @Override
    public AdminDevController adminDevController() {
      // websiteCacheService() calls the data bindings module method directly with the stored
      // DataComponent instead of going through websiteCacheProvider. lockManager() builds a new
      // LockManager for this controller.
      return new AdminDevController(adminPageDataFactory(), adminAuditServiceProvider.get(), websiteCacheService(), lockManager(), adminRequestIdentity());
    }

    @Override
    public AdminProxyController adminProxyController() {
      // AdminProxyService takes no dependencies and is constructed anew for each controller, so
      // controllers never share it.
      return new AdminProxyController(adminPageDataFactory(), new AdminProxyService(), adminRequestIdentity());
    }

    @Override
    public AdminPublicController adminPublicController() {
      // Unlike the other controllers, this one gets no request identity. It receives the resource
      // singleton and the unevaluated staticHtml flag.
      return new AdminPublicController(adminResourceServiceProvider.get(), staticHtml);
    }

    @Override
    public AdminSystemController adminSystemController() {
      // Uses the stored SystemInfoUtils field, which is the same object that systemInfoProvider
      // wraps for AdminStatisticsService.
      return new AdminSystemController(systemInfo, adminPageDataFactory(), adminRequestIdentity(), adminAuditServiceProvider.get());
    }

    @Override
    public MessageCenterController messageCenterController() {
      // Both arguments are singletons, and the operation service passed here is the same instance
      // that MessageCenterService was built with.
      return new MessageCenterController(messageCenterServiceProvider.get(), messageCenterOperationServiceProvider.get());
    }

    @Override
    public PluginUploadController pluginUploadController() {
      // Receives the plugins Supplier itself, not a plugin, so the controller resolves the plugin
      // when it needs one.
      return new PluginUploadController(plugins, uploadServiceProvider.get(), adminRequestIdentity());
    }

    @Override
    public TemplateController templateController() {
      return new TemplateController(templateServiceProvider.get(), adminPageDataFactory(), adminRequestIdentity());
    }

    @Override
    public UpgradeController upgradeController() {
      // Combines an upgrade service fetched from ServiceComponent on each call, a fresh
      // coordinator, and the shared audit and operation singletons.
      return new UpgradeController(upgradeService(), updates, adminPageDataFactory(), adminAuditServiceProvider.get(), messageCenterOperationServiceProvider.get(), adminRequestIdentity(), upgradeExecutionCoordinator());
    }

    @Override
    public WebSiteController webSiteController() {
      // Every service argument here is a singleton, so repeated controller creation reuses the
      // same settings, feature and website state.
      return new WebSiteController(webSiteSettingsServiceProvider.get(), upgradeSettingsServiceProvider.get(), featureLabServiceProvider.get(), adminPageDataFactory(), webSiteServiceProvider.get(), adminRequestIdentity());
    }

    /**
     * The service accessors below return the same memoized instances that the controllers receive,
     * so code outside the controllers sees identical state.
     */
    @Override
    public AdminDashboardService dashboard() {
      return adminDashboardServiceProvider.get();
    }

    @Override
    public AdminStatisticsService statistics() {
      return adminStatisticsServiceProvider.get();
    }

    @Override
    public FeatureLabService features() {
      return featureLabServiceProvider.get();
    }

    @Override
    public AdminResourceService resources() {
      return adminResourceServiceProvider.get();
    }

    @Override
    public TemplateService templates() {
      return templateServiceProvider.get();
    }

    @Override
    public WebSiteSettingsService settings() {
      return webSiteSettingsServiceProvider.get();
    }

    @Override
    public UpgradeSettingsService upgradeSettings() {
      return upgradeSettingsServiceProvider.get();
    }

    @Override
    public MessageCenterService messages() {
      return messageCenterServiceProvider.get();
    }

    /**
     * Called once per controller construction and delegates to the account bindings module with
     * the stored AccountComponent. Nothing is cached here.
     */
    AdminPageDataFactory adminPageDataFactory() {
      return AccountBindingsModule_PagesFactory.pages(account);
    }

    WebsiteCacheService websiteCacheService() {
      return DataBindingsModule_WebsiteCacheFactory.websiteCache(data);
    }

    /**
     * Receives webSiteRepositoryProvider itself rather than a repository, so LockManager decides
     * when get() is called. A new LockManager is built per call.
     */
    LockManager lockManager() {
      return new LockManager(webSiteRepositoryProvider);
    }

    AdminRequestIdentity adminRequestIdentity() {
      // Resolved from AccountComponent each time a controller is created, so the controller gets
      // whatever identity object the account layer supplies at that moment.
      return AccountBindingsModule_RequestIdentityFactory.requestIdentity(account);
    }

    UpgradeService upgradeService() {
      // Obtained from ServiceComponent per call. Unlike notices and the key-value service, no
      // provider field is kept for it because only upgradeController() uses it.
      return ServiceBindingsModule_UpgradesFactory.upgrades(services);
    }

    UpgradeExecutionCoordinator upgradeExecutionCoordinator() {
      // A new coordinator per call, but it wraps the AutomationStore and TaskAuthority singletons,
      // so coordinators from different controllers share task storage and authority.
      return new UpgradeExecutionCoordinator(automationStoreProvider.get(), taskAuthorityProvider.get());
    }
  }
}

/*
 * Wires the admin side into the server through bindings that are built lazily. Each component
 * factory receives a resolver and asks it for the components it needs, and parts that would form a
 * cycle, such as the AI component inside automation, are passed as suppliers read later.
 * Interceptors are added in a fixed order, each looked up through bindings.build() only when its
 * supplier is called, so setup itself builds no component. setup must run before getPlugins and
 * beforeDatabaseReady, because both resolve components that only setup binds.
 */
package com.syrodor.admin.web;

import com.hibegin.common.dao.DataSourceWrapper;
import com.hibegin.http.server.ApplicationContext;
import com.hibegin.http.server.api.HandleAbleInterceptor;
import com.hibegin.http.server.api.HttpRequest;
import com.hibegin.http.server.config.RequestConfig;
import com.hibegin.http.server.config.ServerConfig;
import com.hibegin.http.server.di.SwsBindings;
import com.syrodor.admin.business.automation.AutomaticUpgradeTaskProvider;
import com.syrodor.admin.business.automation.AutomationDefaults;
import com.syrodor.admin.business.automation.AutomationStore;
import com.syrodor.admin.business.automation.PluginScheduledTaskProvider;
import com.syrodor.admin.business.automation.ReminderTaskProvider;
import com.syrodor.admin.business.automation.ScheduledTaskProvider;
import com.syrodor.admin.business.rest.response.AdminResourceInfoResponse;
import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.HostAutomaticUpgradeOperations;
import com.syrodor.admin.business.service.HostMaintenanceTaskProvider;
import com.syrodor.admin.business.service.HostUpgradeResourceSync;
import com.syrodor.admin.business.service.OAuthService;
import com.syrodor.admin.business.service.ScheduledArticleTaskProvider;
import com.syrodor.admin.util.AdminStaticSiteSsePublisher;
import com.syrodor.admin.util.AutomationNativeImageUtils;
import com.syrodor.admin.util.SystemInfoUtils;
import com.syrodor.admin.web.controller.ai.AICommentController;
import com.syrodor.admin.web.controller.ai.AIWebSiteController;
import com.syrodor.admin.web.controller.ai.AssistantChatController;
import com.syrodor.admin.web.controller.api.AdminArticleController;
import com.syrodor.admin.web.controller.api.AdminController;
import com.syrodor.admin.web.controller.api.AutomationController;
import com.syrodor.admin.web.controller.api.OAuthAdminController;
import com.syrodor.admin.web.controller.api.WebSiteController;
import com.syrodor.admin.web.di.AdminComponent;
import com.syrodor.admin.web.di.DaggerAdminComponent;
import com.syrodor.admin.web.di.access.AccessComponent;
import com.syrodor.admin.web.di.access.DaggerAccessComponent;
import com.syrodor.admin.web.di.account.AccountComponent;
import com.syrodor.admin.web.di.account.DaggerAccountComponent;
import com.syrodor.admin.web.di.ai.AIComponent;
import com.syrodor.admin.web.di.ai.DaggerAIComponent;
import com.syrodor.admin.web.di.assets.AssetsComponent;
import com.syrodor.admin.web.di.assets.DaggerAssetsComponent;
import com.syrodor.admin.web.di.automation.AutomationComponent;
import com.syrodor.admin.web.di.automation.DaggerAutomationComponent;
import com.syrodor.admin.web.di.content.ContentComponent;
import com.syrodor.admin.web.di.content.DaggerContentComponent;
import com.syrodor.admin.web.interceptor.AdminActionDispatcher;
import com.syrodor.admin.web.interceptor.AdminInterceptor;
import com.syrodor.admin.web.interceptor.AdminInterceptorSupport;
import com.syrodor.admin.web.interceptor.AdminLoginInterceptor;
import com.syrodor.admin.web.interceptor.AdminMethodInterceptor;
import com.syrodor.admin.web.interceptor.AdminTemporaryResourceInterceptor;
import com.syrodor.admin.web.interceptor.AutomationTickInterceptor;
import com.syrodor.admin.web.interceptor.BearerTokenInterceptor;
import com.syrodor.admin.web.interceptor.McpInterceptor;
import com.syrodor.admin.web.interceptor.OAuthInterceptor;
import com.syrodor.admin.web.interceptor.PluginTokenValidator;
import com.syrodor.blog.web.plugin.TemplateDownloadPlugin;
import com.syrodor.business.di.ServiceComponent;
import com.syrodor.business.plugin.PluginCorePlugin;
import com.syrodor.business.plugin.StaticSitePlugin;
import com.syrodor.business.service.CacheRefreshService;
import com.syrodor.business.service.MarkdownRenderer;
import com.syrodor.business.updater.UpdateVersionInfoPlugin;
import com.syrodor.common.CacheService;
import com.syrodor.common.SyroDorConfig;
import com.syrodor.common.TokenService;
import com.syrodor.common.UpdaterTypeEnum;
import com.syrodor.data.di.DataComponent;
import com.syrodor.plugin.Plugins;
import com.syrodor.theme.spi.BundledThemes;
import com.syrodor.util.BlogBuildInfoUtil;
import com.syrodor.updater.common.CatalogVersionInfoPlugin;
import com.syrodor.web.WebSetup;

import java.sql.SQLException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Logger;

/**
 * The admin module: binds the admin components, each made on first use, and registers the admin interceptors:
 * the sign-in paths first, then the automation trigger (its own bearer token), then the temporary files (/temp/**), then
 * the OAuth endpoints, the admin API with an OAuth bearer token and the MCP endpoint, then every other admin path, which
 * needs an admin session. It routes the automation controller under /api/admin/assistant and the upgrade settings under
 * /api/admin/website/upgrade, and brings the scheduler.
 */
public class AdminWebSetup implements WebSetup {
    /**
     * Source of the server configuration, the install flag, the plugins and the updater. The
     * lambdas below read it when they run, not at setup.
     */
    private final SyroDorConfig config;

    public AdminWebSetup(SyroDorConfig config) {
        this.config = config;
    }

    @Override
    public void setup() {
        AutomationNativeImageUtils.reg();
        // The bundled themes are read and checked at start, so that a broken theme package stops the program here.
        Logger.getLogger(AdminWebSetup.class.getName()).info("Bundled themes: " + BundledThemes.getInstance().paths());
        // Bindings added through these two values are only resolved when first asked for, so the
        // order of registration among bindings does not matter. The position of an interceptor in
        // the chain does matter.
        ServerConfig serverConfig = config.getServerConfig();
        SwsBindings bindings = serverConfig.getBindings();
        // AccountComponent gets suppliers rather than values, so the install flag, public site
        // info, build id, port and context path are read each time they are asked for. A later
        // install or a settings change therefore shows through. The chain below binds the
        // automation, content, admin and assets components the same way. Controllers are fetched
        // from their component on each request, and TokenService is the instance AccountComponent
        // makes.
        bindings.singleton(AccountComponent.class, r -> DaggerAccountComponent.factory().create(
                        r.get(DataComponent.class),
                        r.get(ServiceComponent.class),
                        config::isInstalled,
                        () -> null,
                        Set::of,
                        () -> r.get(CacheService.class).getPublicWebSiteInfo(),
                        BlogBuildInfoUtil::getBuildId,
                        serverConfig::getPort,
                        serverConfig::getContextPath))
                .singleton(AutomationComponent.class, r -> {
                    // Holds the task-provider list once it is made, because updateAndGet returns
                    // the stored list whenever one exists. For example, a first call with store A
                    // builds the list from A, and a later call with store B still returns that
                    // list and never uses B.
                    AtomicReference<List<ScheduledTaskProvider>> providers = new AtomicReference<>();
                    // The AI assistant is passed as a supplier because AIComponent's own factory
                    // resolves AutomationComponent, so asking for it here would recurse.
                    // ContentComponent below follows the same rule: it gets the publication
                    // scheduler and the AI parts as suppliers, while AIComponent needs
                    // ContentComponent's tools.
                    return DaggerAutomationComponent.factory().create(
                            r.get(DataComponent.class),
                            r.get(AccountComponent.class),
                            r.get(ServiceComponent.class),
                            store -> providers.updateAndGet(made -> made != null ? made : taskProviders(r, store)),
                            this::faas,
                            () -> r.get(AIComponent.class).automationAssistant());
                })
                .controller(AutomationController.class, (r, request, response) -> r.get(AutomationComponent.class).controller())
                .singleton(AutomationTickInterceptor.class, r -> new AutomationTickInterceptor(
                        r.get(AutomationComponent.class).settings(), r.get(AutomationComponent.class).ticks()))
                .singleton(ContentComponent.class, r -> DaggerContentComponent.factory().create(
                        () -> r.get(AutomationComponent.class).publicationScheduler(),
                        r.get(DataComponent.class),
                        r.get(ServiceComponent.class),
                        r.get(AccountComponent.class),
                        () -> r.get(AIComponent.class).articleConversations(),
                        () -> r.get(AIComponent.class).articleEditor(),
                        () -> r.get(AIComponent.class).articlePublishCheck(),
                        () -> null,
                        new AdminStaticSiteSsePublisher(),
                        new MarkdownRenderer()))
                .singleton(AdminComponent.class, r -> DaggerAdminComponent.factory().create(
                        r.get(DataComponent.class),
                        r.get(ServiceComponent.class),
                        r.get(AccountComponent.class),
                        () -> r.get(ContentComponent.class),
                        r.get(TokenService.class),
                        () -> config.getPlugin(PluginCorePlugin.class),
                        () -> config.getPlugin(TemplateDownloadPlugin.class),
                        () -> config.getPlugin(UpdateVersionInfoPlugin.class),
                        () -> config.getUpdater().operations(),
                        new SystemInfoUtils(),
                        () -> staticHtml(r),
                        () -> true,
                        AdminResourceInfoResponse.Capabilities::new,
                        () -> r.get(CacheService.class).getPublicWebSiteInfo()))
                .controller(WebSiteController.class, (r, request, response) -> r.get(AdminComponent.class).webSiteController())
                .controller(AdminController.class, (r, request, response) -> r.get(AdminComponent.class).adminController())
                .singleton(AssetsComponent.class, r -> DaggerAssetsComponent.factory().create(
                        r.get(DataComponent.class),
                        r.get(ServiceComponent.class),
                        r.get(AccountComponent.class),
                        () -> r.get(ContentComponent.class).resources(),
                        () -> config.getPlugin(PluginCorePlugin.class),
                        () -> r.get(TokenService.class),
                        () -> staticHtml(r),
                        serverConfig.getContextPath()))
                .singleton(AdminTemporaryResourceInterceptor.class, r -> r.get(AssetsComponent.class).temporaryResources())
                .singleton(TokenService.class, r -> r.get(AccountComponent.class).tokens())
                .singleton(AdminActionDispatcher.class, r -> new AdminActionDispatcher())
                .singleton(AdminInterceptor.class, r -> {
                    // AccountComponent is resolved when the interceptor is first built.
                    // TokenService and the dispatcher are passed as suppliers and fetched only
                    // when the interceptor uses them.
                    AccountComponent account = r.get(AccountComponent.class);
                    return new AdminInterceptor(() -> r.get(TokenService.class), () -> r.get(AdminActionDispatcher.class),
                            config::isInstalled, account.preferences(), account.routeAuthorizer(), account.requestIdentity());
                });
        // The login interceptor is made now, but its TokenService is fetched through
        // bindings.build() only when the supplier is called, so no component is built during
        // setup.
        AdminLoginInterceptor login = new AdminLoginInterceptor(() -> bindings.build().get(TokenService.class));
        // Each interceptor is wrapped by AdminInterceptorSupport.answering with a supplier, so the
        // bound instance is looked up when the supplier is called rather than captured here.
        serverConfig.addInterceptor(AdminInterceptorSupport.answering(() -> login));
        serverConfig.addInterceptor(AdminInterceptorSupport.answering(() -> bindings.build().get(AutomationTickInterceptor.class)));
        serverConfig.addInterceptor(AdminInterceptorSupport.answering(() -> bindings.build().get(AdminTemporaryResourceInterceptor.class)));
        // setupAccess adds its three interceptors at this point in the chain. Moving the call
        // moves them relative to AdminInterceptor, which must come after them.
        setupAccess(serverConfig);
        // AdminInterceptor is the last interceptor added by setup itself; setupAssistant later
        // appends the plugin API interceptor behind it.
        serverConfig.addInterceptor(AdminInterceptorSupport.answering(() -> bindings.build().get(AdminInterceptor.class)));
        // The admin home that AdminInterceptor keeps for administrators, and the articles page it sends the others to.
        for (String home : List.of("/admin", "/admin/", "/admin/index", "/admin/index.html")) {
            // All four paths reach the same action, so another alias needs only a new list entry.
            serverConfig.getRouter().addMapper(home, AdminController.class, "index");
        }
        serverConfig.getRouter().addMapper("/admin/article", AdminArticleController.class, "index");
        // Unlike the other mappings, no action is named here, so the whole controller is routed
        // under this path.
        serverConfig.getRouter().addMapper("/api/admin/assistant", AutomationController.class);
        serverConfig.getRouter().addMapper("/api/admin/website/upgrade", WebSiteController.class, "upgrade");
        // Reading and saving the upgrade settings are two separate actions of WebSiteController.
        serverConfig.getRouter().addMapper("/api/admin/website/upgrade/save", WebSiteController.class, "saveUpgrade");
        // Called last, which works because the lambdas above resolve the AIComponent binding only
        // when they run. This holds as long as nothing asks for AIComponent during setup.
        setupAssistant(serverConfig);
    }

    /**
     * The AI assistant: its component, the chat under /api/admin/ai, the AI settings under /api/admin/ai-settings and
     * the comment analysis for the plugin host under /api/plugin/ai-comment, which takes the plugin token instead of
     * an admin session.
     */
    private void setupAssistant(ServerConfig serverConfig) {
        SwsBindings bindings = serverConfig.getBindings();
        // Building AIComponent resolves the content, assets, admin and automation components at
        // once, so its first use builds all of them. The plugin token reaches the validator
        // through a supplier rather than as a fixed value. Each of the three controllers below is
        // made per request: requests().create(request) gives an object for that request, and the
        // controller is picked from it.
        bindings.singleton(AIComponent.class, r -> DaggerAIComponent.factory().create(
                        r.get(DataComponent.class),
                        r.get(ServiceComponent.class),
                        r.get(AccountComponent.class),
                        r.get(ContentComponent.class).tools(),
                        r.get(AssetsComponent.class).uploads(),
                        r.get(AdminComponent.class).settings(),
                        new PluginTokenValidator(() -> SyroDorConfig.setting("SYRODOR_PLUGIN_TOKEN", "")),
                        r.get(AutomationComponent.class).tasks()))
                .controller(AssistantChatController.class,
                        (r, request, response) -> r.get(AIComponent.class).requests().create(request).articles())
                .controller(AICommentController.class,
                        (r, request, response) -> r.get(AIComponent.class).requests().create(request).comments())
                .controller(AIWebSiteController.class,
                        (r, request, response) -> r.get(AIComponent.class).requests().create(request).settings());
        // An AdminMethodInterceptor narrowed to URIs that start with /api/plugin/. For example,
        // /api/plugin/ai-comment matches and /api/admin/ai does not, since the test is a plain,
        // case-sensitive prefix check.
        HandleAbleInterceptor pluginApi = new AdminMethodInterceptor(() -> bindings.build().get(AdminActionDispatcher.class)) {
            @Override
            public boolean isHandleAble(HttpRequest request) {
                return request.getUri().startsWith("/api/plugin/");
            }
        };
        // Because setupAssistant runs after AdminInterceptor was added, this interceptor sits
        // behind it in the chain.
        serverConfig.addInterceptor(AdminInterceptorSupport.answering(() -> pluginApi));
        serverConfig.getRouter().addMapper("/api/admin/ai", AssistantChatController.class);
        serverConfig.getRouter().addMapper("/api/admin/ai-settings", AIWebSiteController.class);
        // This route lies under the /api/plugin/ prefix that pluginApi checks for.
        serverConfig.getRouter().addMapper("/api/plugin/ai-comment", AICommentController.class);
    }

    /**
     * Access by bearer token: the access component, the OAuth endpoints (the authorization endpoint is an admin page),
     * the admin API with a bearer token and the MCP endpoint; registered before the admin interceptor.
     */
    private void setupAccess(ServerConfig serverConfig) {
        SwsBindings bindings = serverConfig.getBindings();
        // AccessComponent gets the dispatcher and the content tools as suppliers, and the site
        // title is read from CacheService each time it is asked for. The OAuth, bearer-token and
        // MCP interceptors bound below are all taken from this one component.
        bindings.singleton(AccessComponent.class, r -> DaggerAccessComponent.factory().create(
                        r.get(DataComponent.class),
                        r.get(ServiceComponent.class),
                        r.get(AccountComponent.class),
                        () -> true,
                        () -> r.get(AdminActionDispatcher.class),
                        () -> r.get(ContentComponent.class).tools(),
                        () -> r.get(CacheService.class).getPublicWebSiteInfo().getTitle()))
                .controller(OAuthAdminController.class, (r, request, response) -> r.get(AccessComponent.class).oauthController())
                .singleton(OAuthInterceptor.class, r -> r.get(AccessComponent.class).oauthInterceptor())
                .singleton(BearerTokenInterceptor.class, r -> r.get(AccessComponent.class).bearerTokens())
                .singleton(McpInterceptor.class, r -> r.get(AccessComponent.class).mcp());
        // Added in this order: OAuth first, then bearer token, then MCP. All three precede
        // AdminInterceptor because setup calls this method before adding it.
        serverConfig.addInterceptor(AdminInterceptorSupport.answering(() -> bindings.build().get(OAuthInterceptor.class)));
        serverConfig.addInterceptor(AdminInterceptorSupport.answering(() -> bindings.build().get(BearerTokenInterceptor.class)));
        serverConfig.addInterceptor(AdminInterceptorSupport.answering(() -> bindings.build().get(McpInterceptor.class)));
        // The authorization path comes from OAuthService.AUTHORIZE, so changing that constant
        // moves this route too.
        serverConfig.getRouter().addMapper(OAuthService.AUTHORIZE, OAuthAdminController.class, "authorize");
    }

    /** The automation scheduler, which runs the due tasks once a minute; the version catalogue's reader when one is set. */
    @Override
    public Plugins getPlugins() {
        Plugins plugins = new Plugins();
        // Resolving AutomationComponent here builds it, together with its data, account and
        // service components, if it was not built yet.
        plugins.add(config.getServerConfig().getBindings().build().get(AutomationComponent.class).plugin());
        // The catalogue plugin is added only when an updater exists and its Docker metadata origin
        // is set. With no updater, the list holds just the scheduler plugin.
        if (config.getUpdater() != null && config.getUpdater().context().docker.metadataOrigin != null) {
            // A method reference is passed, so the updater's context is read each time the plugin
            // asks for it rather than copied now.
            plugins.add(new CatalogVersionInfoPlugin(config.getUpdater()::context));
        }
        return plugins;
    }

    /**
     * At the first start, the administrator from the settings SYRODOR_ADMIN_USER and SYRODOR_ADMIN_PASSWORD; then the
     * system tasks, owned by the site's owner.
     */
    @Override
    public void beforeDatabaseReady(DataSourceWrapper dataSource) throws SQLException {
        SwsBindings.Resolver r = config.getServerConfig().getBindings().build();
        // Both values are read with SyroDorConfig.setting and a default. Whether an administrator
        // is actually made is decided inside createFirstAdministrator.
        r.get(AccountComponent.class).users().createFirstAdministrator(
                SyroDorConfig.setting("SYRODOR_ADMIN_USER", ""), SyroDorConfig.setting("SYRODOR_ADMIN_PASSWORD", ""));
        AutomationDefaults defaults = r.get(AutomationComponent.class).defaults();
        // The default tasks are initialized before the plugin trigger, in that order, and only
        // after the administrator step above.
        defaults.initialize();
        defaults.initializePluginTrigger();
    }

    /** Whether the site is generated as static pages. */
    private static boolean staticHtml(SwsBindings.Resolver r) {
        // Boolean.TRUE.equals turns a null status into false, so site info without the field
        // counts as not static. Only TRUE gives true.
        return Boolean.TRUE.equals(r.get(CacheService.class).getPublicWebSiteInfo().getGenerator_html_status());
    }

    private boolean faas() {
        // A null updater gives false before getType is called; otherwise the result is true only
        // for the FAAS type.
        return config.getUpdater() != null && config.getUpdater().getType() == UpdaterTypeEnum.FAAS;
    }

    /**
     * Reached through the AtomicReference in setup, which keeps the first list this returns.
     */
    private List<ScheduledTaskProvider> taskProviders(SwsBindings.Resolver r, AutomationStore store) {
        ServiceComponent services = r.get(ServiceComponent.class);
        // One audit service, built over services.websiteKv(), is shared by the resource sync and
        // the automatic upgrade operations.
        AdminAuditService audit = new AdminAuditService(services.websiteKv());
        ServerConfig serverConfig = config.getServerConfig();
        // The static-site plugins and the upgrade request are passed as suppliers. The site host
        // is therefore read from CacheService each time a request is built, not when the list is
        // made.
        HostUpgradeResourceSync resources = new HostUpgradeResourceSync(services.cacheRefresh(),
                () -> config.getPluginsByClazz(StaticSitePlugin.class), () -> false,
                () -> HostUpgradeResourceSync.request(r.get(CacheService.class).getPublicWebSiteInfo().getHost(), null,
                        new RequestConfig(), new ApplicationContext(serverConfig)), audit);
        // List.of keeps this order and rejects null, so each provider here must be non-null. The
        // AI and assets task sources are resolved now, while article publication is fetched
        // through a supplier when needed.
        return List.of(new ReminderTaskProvider(), r.get(AIComponent.class).scheduledTasks(),
                new PluginScheduledTaskProvider(() -> config.getPlugin(PluginCorePlugin.class)),
                new ScheduledArticleTaskProvider(() -> r.get(ContentComponent.class).articlePublication(),
                        context -> r.get(CacheRefreshService.class).refreshPublicCache()),
                new HostMaintenanceTaskProvider(r.get(CacheService.class), services,
                        () -> config.getPlugin(UpdateVersionInfoPlugin.class)),
                new AutomaticUpgradeTaskProvider(store, new HostAutomaticUpgradeOperations(services.upgrades(),
                        services.websiteKv(), () -> config.getPlugin(UpdateVersionInfoPlugin.class), config::getUpdater,
                        this::faas, audit, resources), System::currentTimeMillis),
                r.get(AssetsComponent.class).cleanupTasks());
    }
}

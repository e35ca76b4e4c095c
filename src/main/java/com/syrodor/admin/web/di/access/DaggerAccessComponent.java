/*
 * Implements AccessComponent by wiring providers by hand. The factory null-checks its seven
 * arguments and builds one AccessComponentImpl. Its constructor stores the account, data and
 * dispatcher values and then fills every provider field in initialize. OAuthService,
 * AdminAuditService and MessageCenterStateService are wrapped in DoubleCheck, so each component
 * instance holds one of each. Controllers, interceptors and WebhookService are constructed afresh
 * on every accessor call. Account, service and data bindings come from the parent components,
 * either through instance-backed providers or directly through static factory helpers.
 */
package com.syrodor.admin.web.di.access;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.admin.business.knowledge.ContentToolFactory;
import com.syrodor.admin.business.knowledge.McpContentService;
import com.syrodor.admin.business.knowledge.McpContentService_Factory;
import com.syrodor.admin.business.knowledge.McpContentService_Factory_Impl;
import com.syrodor.admin.business.knowledge.McpService;
import com.syrodor.admin.business.knowledge.McpService_Factory;
import com.syrodor.admin.business.knowledge.McpService_Factory_Impl;
import com.syrodor.admin.business.security.SecurityStore;
import com.syrodor.admin.business.service.AccountIdentityService;
import com.syrodor.admin.business.service.AccountPermissionService;
import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.AdminAuditService_Factory;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.MessageCenterStateService;
import com.syrodor.admin.business.service.MessageCenterStateService_Factory;
import com.syrodor.admin.business.service.OAuthService;
import com.syrodor.admin.business.service.OAuthService_Factory;
import com.syrodor.admin.business.service.PersonalAccessTokenService;
import com.syrodor.admin.business.service.PersonalAccessTokenService_Factory;
import com.syrodor.admin.business.service.PersonalAccessTokenService_Factory_Impl;
import com.syrodor.admin.business.service.UserPreferenceService;
import com.syrodor.admin.business.service.WebhookService;
import com.syrodor.admin.util.BackendServerUrl;
import com.syrodor.admin.web.controller.api.OAuthAdminController;
import com.syrodor.admin.web.controller.api.WebhookController;
import com.syrodor.admin.web.di.account.AccountBindingsModule_BackendFactory;
import com.syrodor.admin.web.di.account.AccountBindingsModule_IdentitiesFactory;
import com.syrodor.admin.web.di.account.AccountBindingsModule_PagesFactory;
import com.syrodor.admin.web.di.account.AccountBindingsModule_PermissionsFactory;
import com.syrodor.admin.web.di.account.AccountBindingsModule_PreferencesFactory;
import com.syrodor.admin.web.di.account.AccountBindingsModule_RequestIdentityFactory;
import com.syrodor.admin.web.di.account.AccountBindingsModule_RouteAuthorizerFactory;
import com.syrodor.admin.web.di.account.AccountBindingsModule_SecurityFactory;
import com.syrodor.admin.web.di.account.AccountComponent;
import com.syrodor.admin.web.interceptor.AdminActionDispatcher;
import com.syrodor.admin.web.interceptor.BearerTokenInterceptor;
import com.syrodor.admin.web.interceptor.McpInterceptor;
import com.syrodor.admin.web.interceptor.OAuthInterceptor;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.admin.web.security.AdminRouteAuthorizer;
import com.syrodor.business.di.ServiceBindingsModule_WebsiteKvFactory;
import com.syrodor.business.di.ServiceComponent;
import com.syrodor.business.service.WebsiteKvService;
import com.syrodor.data.cache.WebsiteCacheService;
import com.syrodor.data.di.DataBindingsModule_DataSourceFactory;
import com.syrodor.data.di.DataBindingsModule_WebsiteCacheFactory;
import com.syrodor.data.di.DataComponent;
import com.syrodor.data.repository.WebSiteRepository;
import com.syrodor.data.repository.WebSiteRepository_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

@DaggerGenerated
public final class DaggerAccessComponent {
  private DaggerAccessComponent() {
  }

  /**
   * Each call returns a new factory, which has no fields of its own.
   */
  public static AccessComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements AccessComponent.Factory {
    @Override
    public AccessComponent create(DataComponent data, ServiceComponent services,
        AccountComponent account, BooleanSupplier mcpEnabled,
        Supplier<AdminActionDispatcher> dispatcher, Supplier<ContentToolFactory> tools,
        Supplier<String> title) {
      // A null argument fails here with a NullPointerException before any provider is built.
      Preconditions.checkNotNull(data);
      Preconditions.checkNotNull(services);
      Preconditions.checkNotNull(account);
      Preconditions.checkNotNull(mcpEnabled);
      Preconditions.checkNotNull(dispatcher);
      Preconditions.checkNotNull(tools);
      Preconditions.checkNotNull(title);
      return new AccessComponentImpl(data, services, account, mcpEnabled, dispatcher, tools, title);
    }
  }

  /**
   * Holds one graph, and its cached services live only as long as this instance. Two components
   * built from the same parents therefore still get separate OAuthService objects.
   */
  private static final class AccessComponentImpl implements AccessComponent {
    /**
     * These are kept so the helper methods below can read bindings straight from the parent
     * components without going through a provider.
     */
    private final AccountComponent account;

    private final DataComponent data;

    private final AccessComponentImpl accessComponentImpl = this;

    /**
     * Provider fields are set once in initialize and only read afterwards. They are not final
     * because they are assigned outside the constructor body.
     */
    Provider<AccountComponent> accountProvider;

    Provider<BackendServerUrl> backendProvider;

    Provider<Supplier<String>> issuerProvider;

    Provider<BooleanSupplier> mcpEnabledProvider;

    Provider<AccountPermissionService> permissionsProvider;

    Provider<AccountIdentityService> identitiesProvider;

    Provider<SecurityStore> securityProvider;

    /**
     * This is kept as the concrete factory type because the wrapper built from it in initialize
     * takes exactly that type.
     */
    PersonalAccessTokenService_Factory personalAccessTokenServiceProvider;

    Provider<PersonalAccessTokenService.Factory> personalAccessTokenFactoryProvider;

    Provider<OAuthService> oAuthServiceProvider;

    Provider<ServiceComponent> servicesProvider;

    Provider<WebsiteKvService> websiteKvProvider;

    Provider<AdminAuditService> adminAuditServiceProvider;

    Provider<DataComponent> dataProvider;

    Provider<WebsiteCacheService> websiteCacheProvider;

    Provider<DataSourceWrapper> dataSourceProvider;

    Provider<WebSiteRepository> webSiteRepositoryProvider;

    Provider<MessageCenterStateService> messageCenterStateServiceProvider;

    Provider<Supplier<ContentToolFactory>> toolsProvider;

    Provider<Supplier<String>> mcpIssuerProvider;

    McpContentService_Factory mcpContentServiceProvider;

    Provider<McpContentService.Factory> mcpContentFactoryProvider;

    Provider<Supplier<String>> titleProvider;

    McpService_Factory mcpServiceProvider;

    Provider<McpService.Factory> mcpServiceFactoryProvider;

    /**
     * The Supplier itself is passed on rather than its current value, so BearerTokenInterceptor
     * decides when to resolve the dispatcher.
     */
    private final Supplier<AdminActionDispatcher> dispatcher;

    AccessComponentImpl(DataComponent dataParam, ServiceComponent servicesParam,
        AccountComponent accountParam, BooleanSupplier mcpEnabledParam,
        Supplier<AdminActionDispatcher> dispatcherParam, Supplier<ContentToolFactory> toolsParam,
        Supplier<String> titleParam) {
      this.account = accountParam;
      this.data = dataParam;
      this.dispatcher = dispatcherParam;
      // Every provider field stays null until this call returns.
      initialize(dataParam, servicesParam, accountParam, mcpEnabledParam, dispatcherParam, toolsParam, titleParam);
    }

    /**
     * These helpers resolve an account or data binding on each call by invoking the static factory
     * helper directly, and the component caches nothing for them.
     */
    AdminPageDataFactory adminPageDataFactory() {
      return AccountBindingsModule_PagesFactory.pages(account);
    }

    AdminRequestIdentity adminRequestIdentity() {
      return AccountBindingsModule_RequestIdentityFactory.requestIdentity(account);
    }

    AccountPermissionService accountPermissionService() {
      return AccountBindingsModule_PermissionsFactory.permissions(account);
    }

    WebsiteCacheService websiteCacheService() {
      return DataBindingsModule_WebsiteCacheFactory.websiteCache(data);
    }

    /**
     * Builds a new WebhookService per call that shares the component's single
     * MessageCenterStateService and uses the website cache obtained from the data component.
     */
    WebhookService webhookService() {
      return new WebhookService(messageCenterStateServiceProvider.get(), websiteCacheService());
    }

    AdminRouteAuthorizer adminRouteAuthorizer() {
      return AccountBindingsModule_RouteAuthorizerFactory.routeAuthorizer(account);
    }

    UserPreferenceService userPreferenceService() {
      return AccountBindingsModule_PreferencesFactory.preferences(account);
    }

    /**
     * Statement order matters because each create call reads the provider fields it needs right
     * then, and a field assigned further down would be captured as null. For example,
     * mcpIssuerProvider must follow oAuthServiceProvider. The raw Provider casts fit the factory
     * types to the field types, and the annotation silences the resulting warnings.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initialize(final DataComponent dataParam, final ServiceComponent servicesParam,
        final AccountComponent accountParam, final BooleanSupplier mcpEnabledParam,
        final Supplier<AdminActionDispatcher> dispatcherParam,
        final Supplier<ContentToolFactory> toolsParam, final Supplier<String> titleParam) {
      // InstanceFactory wraps a parameter so it can feed other factories, and its get returns that
      // same object every time.
      this.accountProvider = InstanceFactory.create(accountParam);
      this.backendProvider = (Provider) AccountBindingsModule_BackendFactory.create(accountProvider);
      this.issuerProvider = AccessModule_IssuerFactory.create(backendProvider);
      this.mcpEnabledProvider = InstanceFactory.create(mcpEnabledParam);
      this.permissionsProvider = (Provider) AccountBindingsModule_PermissionsFactory.create(accountProvider);
      this.identitiesProvider = (Provider) AccountBindingsModule_IdentitiesFactory.create(accountProvider);
      this.securityProvider = (Provider) AccountBindingsModule_SecurityFactory.create(accountProvider);
      // This is left uncached. Only the OAuthService, audit and message-center providers below are
      // wrapped in DoubleCheck.
      this.personalAccessTokenServiceProvider = PersonalAccessTokenService_Factory.create(identitiesProvider, permissionsProvider, securityProvider);
      this.personalAccessTokenFactoryProvider = PersonalAccessTokenService_Factory_Impl.createFactoryProvider(personalAccessTokenServiceProvider);
      // DoubleCheck makes this a lazily created singleton per component. The first get builds
      // OAuthService from the issuer, MCP flag, account services, token factory and backend URL,
      // and later gets return that same object to every accessor.
      this.oAuthServiceProvider = DoubleCheck.provider(OAuthService_Factory.create(issuerProvider, mcpEnabledProvider, permissionsProvider, identitiesProvider, securityProvider, personalAccessTokenFactoryProvider, backendProvider));
      this.servicesProvider = InstanceFactory.create(servicesParam);
      this.websiteKvProvider = (Provider) ServiceBindingsModule_WebsiteKvFactory.create(servicesProvider);
      // The audit service is cached the same way and is built from the website key-value service
      // taken from the ServiceComponent.
      this.adminAuditServiceProvider = DoubleCheck.provider((Provider) AdminAuditService_Factory.create(websiteKvProvider));
      this.dataProvider = InstanceFactory.create(dataParam);
      this.websiteCacheProvider = (Provider) DataBindingsModule_WebsiteCacheFactory.create(dataProvider);
      this.dataSourceProvider = (Provider) DataBindingsModule_DataSourceFactory.create(dataProvider);
      this.webSiteRepositoryProvider = (Provider) WebSiteRepository_Factory.create(dataSourceProvider);
      // This is cached too, so every WebhookService built by webhookService() shares one
      // MessageCenterStateService.
      this.messageCenterStateServiceProvider = DoubleCheck.provider((Provider) MessageCenterStateService_Factory.create(websiteCacheProvider, webSiteRepositoryProvider));
      this.toolsProvider = InstanceFactory.create(toolsParam);
      // Reads the issuer through the cached OAuthService, so the MCP content service and the
      // accessors use the same OAuthService instance.
      this.mcpIssuerProvider = AccessModule_McpIssuerFactory.create(oAuthServiceProvider);
      this.mcpContentServiceProvider = McpContentService_Factory.create(toolsProvider, mcpIssuerProvider, identitiesProvider);
      this.mcpContentFactoryProvider = McpContentService_Factory_Impl.createFactoryProvider(mcpContentServiceProvider);
      this.titleProvider = InstanceFactory.create(titleParam);
      // The MCP service factory needs only the site title supplier passed to the component
      // factory.
      this.mcpServiceProvider = McpService_Factory.create(titleProvider);
      this.mcpServiceFactoryProvider = McpService_Factory_Impl.createFactoryProvider(mcpServiceProvider);
    }

    @Override
    public OAuthService oauth() {
      // Every call within one component returns the same instance.
      return oAuthServiceProvider.get();
    }

    @Override
    public OAuthAdminController oauthController() {
      // Each call builds a new controller. The OAuth and audit services it receives are the
      // component's shared instances, while page data and request identity come straight from the
      // account component.
      return new OAuthAdminController(oAuthServiceProvider.get(), adminPageDataFactory(), adminAuditServiceProvider.get(), personalAccessTokenFactoryProvider.get(), adminRequestIdentity());
    }

    @Override
    public WebhookController webhooks() {
      // The controller gets its own new WebhookService, separate from the one given to any
      // BearerTokenInterceptor.
      return new WebhookController(adminPageDataFactory(), accountPermissionService(), adminRequestIdentity(), webhookService(), adminAuditServiceProvider.get());
    }

    @Override
    public OAuthInterceptor oauthInterceptor() {
      return new OAuthInterceptor(oAuthServiceProvider.get());
    }

    @Override
    public BearerTokenInterceptor bearerTokens() {
      // Each interceptor gets a new WebhookService, but it shares the component's single
      // OAuthService and message-center state with every other consumer.
      return new BearerTokenInterceptor(dispatcher, oAuthServiceProvider.get(), adminRouteAuthorizer(), adminRequestIdentity(), userPreferenceService(), webhookService());
    }

    @Override
    public McpInterceptor mcp() {
      // The MCP flag is not checked here, because mcpEnabledProvider feeds only OAuthService, so
      // this interceptor is built whether or not the flag is set.
      return new McpInterceptor(mcpContentFactoryProvider.get(), mcpServiceFactoryProvider.get(), oAuthServiceProvider.get(), userPreferenceService());
    }
  }
}

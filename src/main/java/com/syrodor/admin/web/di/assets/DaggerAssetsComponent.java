/*
 * Implements AssetsComponent by wiring upload, file-manager, temporary-resource and permission
 * objects from the data, service and account components and the suppliers passed to create.
 * factory() returns a Factory whose create checks every argument for null and builds one
 * AssetsComponentImpl. That constructor keeps the values it reads directly, then runs initialize
 * to assemble a chain of providers in dependency order. Five services are wrapped in DoubleCheck,
 * so each is created at most once per component. Controllers, the interceptor, cleanup tasks and
 * the file-manager helpers are built anew on every accessor call.
 */
package com.syrodor.admin.web.di.assets;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.admin.business.service.AccountIdentityService;
import com.syrodor.admin.business.service.AccountPermissionService;
import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.AdminAuditService_Factory;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.ArticleResourceService;
import com.syrodor.admin.business.service.DbFileService;
import com.syrodor.admin.business.service.DbFileService_Factory;
import com.syrodor.admin.business.service.FileManagerReferenceService;
import com.syrodor.admin.business.service.FileManagerService;
import com.syrodor.admin.business.service.MessageCenterOperationService;
import com.syrodor.admin.business.service.MessageCenterOperationService_Factory;
import com.syrodor.admin.business.service.MessageCenterStateService;
import com.syrodor.admin.business.service.MessageCenterStateService_Factory;
import com.syrodor.admin.business.service.TemporaryCleanupTaskProvider;
import com.syrodor.admin.business.service.UploadService;
import com.syrodor.admin.business.service.UploadService_Factory;
import com.syrodor.admin.business.service.WebSiteService;
import com.syrodor.admin.business.service.WebSiteService_Factory;
import com.syrodor.admin.web.controller.api.FileManagerController;
import com.syrodor.admin.web.controller.api.UploadController;
import com.syrodor.admin.web.di.account.AccountBindingsModule_IdentitiesFactory;
import com.syrodor.admin.web.di.account.AccountBindingsModule_PagesFactory;
import com.syrodor.admin.web.di.account.AccountBindingsModule_PermissionsFactory;
import com.syrodor.admin.web.di.account.AccountBindingsModule_RequestIdentityFactory;
import com.syrodor.admin.web.di.account.AccountComponent;
import com.syrodor.admin.web.interceptor.AdminTemporaryResourceInterceptor;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.business.di.ServiceBindingsModule_WebsiteKvFactory;
import com.syrodor.business.di.ServiceComponent;
import com.syrodor.business.plugin.PluginCorePlugin;
import com.syrodor.business.service.WebsiteKvService;
import com.syrodor.common.TokenService;
import com.syrodor.data.cache.WebsiteCacheService;
import com.syrodor.data.di.DataBindingsModule_DataSourceFactory;
import com.syrodor.data.di.DataBindingsModule_WebsiteCacheFactory;
import com.syrodor.data.di.DataComponent;
import com.syrodor.data.repository.LogRepository;
import com.syrodor.data.repository.LogRepository_Factory;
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
public final class DaggerAssetsComponent {
  private DaggerAssetsComponent() {
  }

  /**
   * Each create on the returned factory gives a separate component with its own set of memoized
   * services.
   */
  public static AssetsComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements AssetsComponent.Factory {
    @Override
    public AssetsComponent create(DataComponent data, ServiceComponent services,
        AccountComponent account, Supplier<ArticleResourceService> articleResources,
        Supplier<PluginCorePlugin> plugins, Supplier<TokenService> tokens, BooleanSupplier staticHtml,
        String contextPath) {
      // All eight arguments, contextPath included, must be non-null. Preconditions.checkNotNull
      // throws NullPointerException before any object is built.
      Preconditions.checkNotNull(data);
      Preconditions.checkNotNull(services);
      Preconditions.checkNotNull(account);
      Preconditions.checkNotNull(articleResources);
      Preconditions.checkNotNull(plugins);
      Preconditions.checkNotNull(tokens);
      Preconditions.checkNotNull(staticHtml);
      Preconditions.checkNotNull(contextPath);
      return new AssetsComponentImpl(data, services, account, articleResources, plugins, tokens, staticHtml, contextPath);
    }
  }

  private static final class AssetsComponentImpl implements AssetsComponent {
    /**
     * Only arguments read outside initialize are kept as fields; plugins and services are reached
     * solely through the providers that initialize builds.
     */
    private final AccountComponent account;

    private final DataComponent data;

    private final AssetsComponentImpl assetsComponentImpl = this;

    private final String contextPath;

    private final Supplier<ArticleResourceService> articleResources;

    private final Supplier<TokenService> tokens;

    private final BooleanSupplier staticHtml;

    /**
     * The provider fields are assigned once in initialize and afterwards only read by the
     * accessors and helper methods. They are null until the constructor finishes.
     */
    Provider<Supplier<PluginCorePlugin>> pluginsProvider;

    Provider<AccountComponent> accountProvider;

    Provider<AccountIdentityService> identitiesProvider;

    Provider<AccountPermissionService> permissionsProvider;

    Provider<DataComponent> dataProvider;

    Provider<DataSourceWrapper> dataSourceProvider;

    Provider<WebSiteRepository> webSiteRepositoryProvider;

    Provider<DbFileService> dbFileServiceProvider;

    Provider<UploadService> uploadServiceProvider;

    Provider<LogRepository> logRepositoryProvider;

    Provider<ServiceComponent> servicesProvider;

    Provider<WebsiteKvService> websiteKvProvider;

    Provider<WebSiteService> webSiteServiceProvider;

    Provider<AdminAuditService> adminAuditServiceProvider;

    Provider<WebsiteCacheService> websiteCacheProvider;

    Provider<MessageCenterStateService> messageCenterStateServiceProvider;

    Provider<MessageCenterOperationService> messageCenterOperationServiceProvider;

    AssetsComponentImpl(DataComponent dataParam, ServiceComponent servicesParam,
        AccountComponent accountParam, Supplier<ArticleResourceService> articleResourcesParam,
        Supplier<PluginCorePlugin> pluginsParam, Supplier<TokenService> tokensParam,
        BooleanSupplier staticHtmlParam, String contextPathParam) {
      this.account = accountParam;
      this.data = dataParam;
      this.contextPath = contextPathParam;
      this.articleResources = articleResourcesParam;
      this.tokens = tokensParam;
      this.staticHtml = staticHtmlParam;
      // initialize runs after the plain fields are set, so once construction returns, the helpers
      // that mix fields and providers see complete state.
      initialize(dataParam, servicesParam, accountParam, articleResourcesParam, pluginsParam, tokensParam, staticHtmlParam, contextPathParam);
    }

    /**
     * Reads the cache straight from the data component on each call. websiteCacheProvider is a
     * separate route through the same module binding.
     */
    WebsiteCacheService websiteCacheService() {
      return DataBindingsModule_WebsiteCacheFactory.websiteCache(data);
    }

    /**
     * Builds a new reference service on every call. It is given logRepositoryProvider itself
     * rather than a repository, so obtaining a LogRepository is left to that service.
     */
    FileManagerReferenceService fileManagerReferenceService() {
      return new FileManagerReferenceService(websiteCacheService(), contextPath, articleResources, logRepositoryProvider);
    }

    /**
     * A fresh DbFileService on every call, handed the repository provider rather than a repository
     * instance.
     */
    DbFileService dbFileService() {
      return new DbFileService(webSiteRepositoryProvider);
    }

    /**
     * Combines the memoized upload, website, audit and message-center operation services, which
     * are the same objects on every call, with a reference service and a DbFileService built for
     * this call only.
     */
    FileManagerService fileManagerService() {
      return new FileManagerService(uploadServiceProvider.get(), fileManagerReferenceService(), dbFileService(), webSiteServiceProvider.get(), adminAuditServiceProvider.get(), messageCenterOperationServiceProvider.get());
    }

    AdminPageDataFactory adminPageDataFactory() {
      return AccountBindingsModule_PagesFactory.pages(account);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DataComponent dataParam, final ServiceComponent servicesParam,
        final AccountComponent accountParam,
        final Supplier<ArticleResourceService> articleResourcesParam,
        final Supplier<PluginCorePlugin> pluginsParam, final Supplier<TokenService> tokensParam,
        final BooleanSupplier staticHtmlParam, final String contextPathParam) {
      // Order matters here: each provider is built from ones assigned on earlier lines. For
      // example, dataSourceProvider needs dataProvider, and webSiteRepositoryProvider needs
      // dataSourceProvider. Moving a line above its inputs would pass a still-null field to a
      // factory.
      this.pluginsProvider = InstanceFactory.create(pluginsParam);
      this.accountProvider = InstanceFactory.create(accountParam);
      this.identitiesProvider = AccountBindingsModule_IdentitiesFactory.create(accountProvider);
      this.permissionsProvider = AccountBindingsModule_PermissionsFactory.create(accountProvider);
      this.dataProvider = InstanceFactory.create(dataParam);
      this.dataSourceProvider = DataBindingsModule_DataSourceFactory.create(dataProvider);
      this.webSiteRepositoryProvider = WebSiteRepository_Factory.create(dataSourceProvider);
      this.dbFileServiceProvider = DbFileService_Factory.create(webSiteRepositoryProvider);
      // DoubleCheck makes the upload service lazy and memoized. The first get() builds it from
      // plugins, identities, permissions and dbFileServiceProvider. Every later get() on this
      // component returns that same instance, which uploads() and uploadController() share.
      this.uploadServiceProvider = DoubleCheck.provider(UploadService_Factory.create(pluginsProvider, identitiesProvider, permissionsProvider, dbFileServiceProvider));
      this.logRepositoryProvider = LogRepository_Factory.create(dataSourceProvider);
      this.servicesProvider = InstanceFactory.create(servicesParam);
      this.websiteKvProvider = ServiceBindingsModule_WebsiteKvFactory.create(servicesProvider);
      // WebSiteService and AdminAuditService both read key-value settings through
      // websiteKvProvider, which resolves through the service component wrapped just above.
      this.webSiteServiceProvider = DoubleCheck.provider(WebSiteService_Factory.create(websiteKvProvider, webSiteRepositoryProvider));
      this.adminAuditServiceProvider = DoubleCheck.provider(AdminAuditService_Factory.create(websiteKvProvider));
      this.websiteCacheProvider = DataBindingsModule_WebsiteCacheFactory.create(dataProvider);
      // The operation service is memoized, and its factory receives the memoized state provider.
      // As a result, every FileManagerService built here shares one operation service.
      this.messageCenterStateServiceProvider = DoubleCheck.provider(MessageCenterStateService_Factory.create(websiteCacheProvider, webSiteRepositoryProvider));
      this.messageCenterOperationServiceProvider = DoubleCheck.provider(MessageCenterOperationService_Factory.create(messageCenterStateServiceProvider, websiteCacheProvider));
    }

    @Override
    public UploadService uploads() {
      return uploadServiceProvider.get();
    }

    @Override
    public TemporaryCleanupTaskProvider cleanupTasks() {
      // Each call returns a new cleanup task provider with its own DbFileService; permissions are
      // resolved through the account component at call time.
      return new TemporaryCleanupTaskProvider(dbFileService(), permissions(), webSiteRepositoryProvider);
    }

    @Override
    public AccountPermissionService permissions() {
      // Resolves through the account component on every call. permissionsProvider, by contrast,
      // only feeds the upload service.
      return AccountBindingsModule_PermissionsFactory.permissions(account);
    }

    @Override
    public AdminRequestIdentity requestIdentity() {
      return AccountBindingsModule_RequestIdentityFactory.requestIdentity(account);
    }

    @Override
    public UploadController uploadController() {
      // A new controller on each call, but its UploadService is the single memoized instance, the
      // same one uploads() returns.
      return new UploadController(uploadServiceProvider.get(), requestIdentity());
    }

    @Override
    public FileManagerController fileManagerController() {
      // Each call yields a new controller, and through fileManagerService() a new reference
      // service and DbFileService; page data comes from the account component.
      return new FileManagerController(fileManagerService(), adminPageDataFactory(), requestIdentity());
    }

    @Override
    public AdminTemporaryResourceInterceptor temporaryResources() {
      // The interceptor receives the token and static-HTML suppliers themselves, not values read
      // from them, together with a fresh DbFileService.
      return new AdminTemporaryResourceInterceptor(tokens, staticHtml, requestIdentity(), dbFileService());
    }
  }
}

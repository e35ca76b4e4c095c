/*
 * Builds the object graph for the admin content area: articles, versions, publishing, comments,
 * tags, links, types, personal data and the content tool factories, plus the API controllers that
 * use them. A caller gets ContentComponent.Factory from factory() and calls create with four
 * Suppliers, three parent components (data, services, account) and two ready objects. It gets back
 * a ContentComponentImpl whose constructor wires every provider before any accessor can run.
 * Providers chain from the DataComponent's data source to repositories, then to services, then to
 * controllers. Services wrapped in DoubleCheck are built once and shared by all later calls on the
 * same component; controllers and the other services are built anew on each call.
 */
package com.syrodor.admin.web.di.content;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.admin.business.content.ArticleConversationBindings;
import com.syrodor.admin.business.content.ArticleEditorDecorator;
import com.syrodor.admin.business.content.ArticlePublicationScheduler;
import com.syrodor.admin.business.content.ArticlePublishCheck;
import com.syrodor.admin.business.content.AttachmentStorage;
import com.syrodor.admin.business.knowledge.ContentToolFactory;
import com.syrodor.admin.business.knowledge.ContentToolFactory_Factory;
import com.syrodor.admin.business.knowledge.ContentToolProvider;
import com.syrodor.admin.business.knowledge.ContentToolProvider_Factory;
import com.syrodor.admin.business.knowledge.ContentToolProvider_Factory_Impl;
import com.syrodor.admin.business.knowledge.KnowledgeService;
import com.syrodor.admin.business.knowledge.KnowledgeService_Factory;
import com.syrodor.admin.business.knowledge.KnowledgeService_Factory_Impl;
import com.syrodor.admin.business.service.AccountIdentityService;
import com.syrodor.admin.business.service.AccountPermissionService;
import com.syrodor.admin.business.service.AdminArticleService;
import com.syrodor.admin.business.service.AdminArticleService_Factory;
import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.AdminAuditService_Factory;
import com.syrodor.admin.business.service.AdminCommentService;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.ArticlePinningService;
import com.syrodor.admin.business.service.ArticlePinningService_Factory;
import com.syrodor.admin.business.service.ArticlePublication;
import com.syrodor.admin.business.service.ArticlePublication_Factory;
import com.syrodor.admin.business.service.ArticlePublishingService;
import com.syrodor.admin.business.service.ArticlePublishingService_Factory;
import com.syrodor.admin.business.service.ArticleQueryService;
import com.syrodor.admin.business.service.ArticleQueryService_Factory;
import com.syrodor.admin.business.service.ArticleResourceService;
import com.syrodor.admin.business.service.ArticleResourceService_Factory;
import com.syrodor.admin.business.service.ArticleRevisionService;
import com.syrodor.admin.business.service.ArticleTypeService;
import com.syrodor.admin.business.service.ArticleVersionService;
import com.syrodor.admin.business.service.ArticleVersionService_Factory;
import com.syrodor.admin.business.service.BlogNavService;
import com.syrodor.admin.business.service.ContentToolService;
import com.syrodor.admin.business.service.ContentToolService_Factory;
import com.syrodor.admin.business.service.LinkPreviewService;
import com.syrodor.admin.business.service.LinkService;
import com.syrodor.admin.business.service.MessageCenterOperationService;
import com.syrodor.admin.business.service.MessageCenterOperationService_Factory;
import com.syrodor.admin.business.service.MessageCenterStateService;
import com.syrodor.admin.business.service.MessageCenterStateService_Factory;
import com.syrodor.admin.business.service.PersonalDataService;
import com.syrodor.admin.business.service.TagManagementService;
import com.syrodor.admin.business.service.UserPreferenceService;
import com.syrodor.admin.data.repository.AdminCommentRepository;
import com.syrodor.admin.data.repository.AdminCommentRepository_Factory;
import com.syrodor.admin.data.repository.AdminLinkRepository;
import com.syrodor.admin.data.repository.AdminLinkRepository_Factory;
import com.syrodor.admin.data.repository.AdminLogNavRepository;
import com.syrodor.admin.data.repository.AdminLogNavRepository_Factory;
import com.syrodor.admin.data.repository.AdminLogRepository;
import com.syrodor.admin.data.repository.AdminLogRepository_Factory;
import com.syrodor.admin.data.repository.AdminTypeRepository;
import com.syrodor.admin.data.repository.AdminTypeRepository_Factory;
import com.syrodor.admin.data.repository.LogVersionRepository;
import com.syrodor.admin.data.repository.LogVersionRepository_Factory;
import com.syrodor.admin.util.AdminStaticSiteSsePublisher;
import com.syrodor.admin.util.BackendServerUrl;
import com.syrodor.admin.web.controller.api.AdminArticleController;
import com.syrodor.admin.web.controller.api.AdminArticlePinningController;
import com.syrodor.admin.web.controller.api.AdminArticleVersionController;
import com.syrodor.admin.web.controller.api.AdminTagController;
import com.syrodor.admin.web.controller.api.BlogNavController;
import com.syrodor.admin.web.controller.api.CommentController;
import com.syrodor.admin.web.controller.api.LinkController;
import com.syrodor.admin.web.controller.api.LinkPreviewController;
import com.syrodor.admin.web.controller.api.PersonalDataController;
import com.syrodor.admin.web.controller.api.TypeController;
import com.syrodor.admin.web.di.account.AccountBindingsModule_BackendFactory;
import com.syrodor.admin.web.di.account.AccountBindingsModule_IdentitiesFactory;
import com.syrodor.admin.web.di.account.AccountBindingsModule_PagesFactory;
import com.syrodor.admin.web.di.account.AccountBindingsModule_PermissionsFactory;
import com.syrodor.admin.web.di.account.AccountBindingsModule_PreferencesFactory;
import com.syrodor.admin.web.di.account.AccountBindingsModule_RequestIdentityFactory;
import com.syrodor.admin.web.di.account.AccountComponent;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.business.di.ServiceBindingsModule_CacheRefreshFactory;
import com.syrodor.business.di.ServiceBindingsModule_WebsiteKvFactory;
import com.syrodor.business.di.ServiceComponent;
import com.syrodor.business.service.CacheRefreshService;
import com.syrodor.business.service.MarkdownRenderer;
import com.syrodor.business.service.WebsiteKvService;
import com.syrodor.common.CacheService;
import com.syrodor.common.vo.PublicWebSiteInfo;
import com.syrodor.data.cache.WebsiteCacheService;
import com.syrodor.data.di.DataBindingsModule_CacheFactory;
import com.syrodor.data.di.DataBindingsModule_DataSourceFactory;
import com.syrodor.data.di.DataBindingsModule_WebsiteCacheFactory;
import com.syrodor.data.di.DataComponent;
import com.syrodor.data.repository.CommentRepository;
import com.syrodor.data.repository.CommentRepository_Factory;
import com.syrodor.data.repository.LogRepository;
import com.syrodor.data.repository.LogRepository_Factory;
import com.syrodor.data.repository.TagRepository;
import com.syrodor.data.repository.TagRepository_Factory;
import com.syrodor.data.repository.TypeRepository;
import com.syrodor.data.repository.TypeRepository_Factory;
import com.syrodor.data.repository.UserRepository;
import com.syrodor.data.repository.UserRepository_Factory;
import com.syrodor.data.repository.WebSiteRepository;
import com.syrodor.data.repository.WebSiteRepository_Factory;
import com.syrodor.data.service.DistributedLock;
import com.syrodor.data.service.DistributedLock_Factory;
import com.syrodor.data.service.DistributedLock_Factory_Impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Cannot be instantiated; it exposes only factory(), so every component instance comes from a
 * Factory.create call.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerContentComponent {
  private DaggerContentComponent() {
  }

  // Returns a new stateless Factory on each call; separate create calls produce independent
  // graphs, each with its own set of DoubleCheck singletons.
  public static ContentComponent.Factory factory() {
    return new Factory();
  }

  // Holds no state; it validates the ten inputs and hands them unchanged to ContentComponentImpl.
  private static final class Factory implements ContentComponent.Factory {
    @Override
    public ContentComponent create(Supplier<ArticlePublicationScheduler> publicationScheduler,
        DataComponent data, ServiceComponent services, AccountComponent account,
        Supplier<ArticleConversationBindings> conversations,
        Supplier<ArticleEditorDecorator> editorDecorator,
        Supplier<ArticlePublishCheck> publishCheck, Supplier<AttachmentStorage> storage,
        AdminStaticSiteSsePublisher staticSites, MarkdownRenderer markdown) {
      // Every argument is checked up front, so a null fails here at creation rather than later
      // inside some provider's get when that binding is first used.
      Preconditions.checkNotNull(publicationScheduler);
      Preconditions.checkNotNull(data);
      Preconditions.checkNotNull(services);
      Preconditions.checkNotNull(account);
      Preconditions.checkNotNull(conversations);
      Preconditions.checkNotNull(editorDecorator);
      Preconditions.checkNotNull(publishCheck);
      Preconditions.checkNotNull(storage);
      Preconditions.checkNotNull(staticSites);
      Preconditions.checkNotNull(markdown);
      return new ContentComponentImpl(publicationScheduler, data, services, account, conversations, editorDecorator, publishCheck, storage, staticSites, markdown);
    }
  }

  // One wired graph: the provider fields form the shared, lazily built part, and the accessor
  // methods either read a provider or construct a new object on each call.
  private static final class ContentComponentImpl implements ContentComponent {
    /**
     * These five inputs are kept directly because the per-call helper and accessor methods below
     * read them without going through a provider.
     */
    private final AccountComponent account;

    private final AdminStaticSiteSsePublisher staticSites;

    private final Supplier<ArticlePublishCheck> publishCheck;

    private final ServiceComponent services;

    private final DataComponent data;

    private final ContentComponentImpl contentComponentImpl = this;

    /**
     * The provider fields are non-final because initialize and initialize2 assign them after
     * construction begins; nothing in this class reassigns them once the constructor returns.
     */
    Provider<Supplier<ArticleConversationBindings>> conversationsProvider;

    Provider<AccountComponent> accountProvider;

    Provider<AccountPermissionService> permissionsProvider;

    Provider<AccountIdentityService> identitiesProvider;

    Provider<UserPreferenceService> preferencesProvider;

    Provider<DataComponent> dataProvider;

    Provider<DataSourceWrapper> dataSourceProvider;

    Provider<LogRepository> logRepositoryProvider;

    Provider<LogVersionRepository> logVersionRepositoryProvider;

    Provider<ArticleVersionService> articleVersionServiceProvider;

    Provider<WebSiteRepository> webSiteRepositoryProvider;

    /**
     * Raw lock factory, kept only so initialize can wrap it into distributedLockFactoryProvider,
     * the form that services actually receive.
     */
    DistributedLock_Factory distributedLockProvider;

    Provider<DistributedLock.Factory> distributedLockFactoryProvider;

    Provider<ArticlePinningService> articlePinningServiceProvider;

    Provider<AdminLogRepository> adminLogRepositoryProvider;

    Provider<AdminArticleService> adminArticleServiceProvider;

    Provider<CacheService> cacheProvider;

    Provider<Supplier<ArticleEditorDecorator>> editorDecoratorProvider;

    Provider<AdminPageDataFactory> pagesProvider;

    Provider<ArticleQueryService> articleQueryServiceProvider;

    Provider<ArticleResourceService> articleResourceServiceProvider;

    Provider<WebsiteCacheService> websiteCacheProvider;

    Provider<MessageCenterStateService> messageCenterStateServiceProvider;

    Provider<AdminCommentRepository> adminCommentRepositoryProvider;

    Provider<ServiceComponent> servicesProvider;

    Provider<CacheRefreshService> cacheRefreshProvider;

    Provider<MarkdownRenderer> markdownProvider;

    Provider<WebsiteKvService> websiteKvProvider;

    Provider<AdminAuditService> adminAuditServiceProvider;

    Provider<MessageCenterOperationService> messageCenterOperationServiceProvider;

    Provider<Supplier<ArticlePublicationScheduler>> publicationSchedulerProvider;

    Provider<ArticlePublishingService> articlePublishingServiceProvider;

    Provider<TypeRepository> typeRepositoryProvider;

    Provider<ArticlePublication> articlePublicationProvider;

    Provider<TagRepository> tagRepositoryProvider;

    Provider<ContentToolService> contentToolServiceProvider;

    Provider<Supplier<AttachmentStorage>> storageProvider;

    /**
     * Raw factory kept only to build contentToolProviderFactoryProvider in initialize2.
     */
    ContentToolProvider_Factory contentToolProviderFactory;

    Provider<ContentToolProvider.Factory> contentToolProviderFactoryProvider;

    Provider<BackendServerUrl> backendServerUrlProvider;

    /**
     * Supplies the backend URL as a string derived from the account's BackendServerUrl;
     * KnowledgeService receives this supplier rather than a fixed value.
     */
    Provider<Supplier<String>> backendUrlSupplierProvider;

    /**
     * Boolean flag derived from the data component's cache; it feeds KnowledgeService alongside
     * the backend URL supplier.
     */
    Provider<BooleanSupplier> staticHtmlProvider;

    /**
     * Raw factory kept only to build knowledgeServiceFactoryProvider.
     */
    KnowledgeService_Factory knowledgeServiceProvider;

    Provider<KnowledgeService.Factory> knowledgeServiceFactoryProvider;

    Provider<ContentToolFactory> contentToolFactoryProvider;

    Provider<AdminLogNavRepository> adminLogNavRepositoryProvider;

    Provider<AdminLinkRepository> adminLinkRepositoryProvider;

    Provider<UserRepository> userRepositoryProvider;

    Provider<CommentRepository> commentRepositoryProvider;

    Provider<AdminTypeRepository> adminTypeRepositoryProvider;

    /**
     * Stores the inputs needed by the direct accessors, then runs initialize before initialize2.
     * The order matters because initialize2 reads providers that initialize assigns, such as
     * dataSourceProvider, permissionsProvider, adminArticleServiceProvider,
     * messageCenterStateServiceProvider and servicesProvider. Reversing the calls would hand null
     * providers to the factories in initialize2.
     */
    ContentComponentImpl(Supplier<ArticlePublicationScheduler> publicationSchedulerParam,
        DataComponent dataParam, ServiceComponent servicesParam, AccountComponent accountParam,
        Supplier<ArticleConversationBindings> conversationsParam,
        Supplier<ArticleEditorDecorator> editorDecoratorParam,
        Supplier<ArticlePublishCheck> publishCheckParam, Supplier<AttachmentStorage> storageParam,
        AdminStaticSiteSsePublisher staticSitesParam, MarkdownRenderer markdownParam) {
      this.account = accountParam;
      this.staticSites = staticSitesParam;
      this.publishCheck = publishCheckParam;
      this.services = servicesParam;
      this.data = dataParam;
      initialize(publicationSchedulerParam, dataParam, servicesParam, accountParam, conversationsParam, editorDecoratorParam, publishCheckParam, storageParam, staticSitesParam, markdownParam);
      initialize2(publicationSchedulerParam, dataParam, servicesParam, accountParam, conversationsParam, editorDecoratorParam, publishCheckParam, storageParam, staticSitesParam, markdownParam);
    }

    /**
     * Asks the account module again on every call; whether the same permission service comes back
     * depends on AccountComponent, not on this class.
     */
    AccountPermissionService accountPermissionService() {
      return AccountBindingsModule_PermissionsFactory.permissions(account);
    }

    AccountIdentityService accountIdentityService() {
      return AccountBindingsModule_IdentitiesFactory.identities(account);
    }

    AdminPageDataFactory adminPageDataFactory() {
      return AccountBindingsModule_PagesFactory.pages(account);
    }

    UserPreferenceService userPreferenceService() {
      return AccountBindingsModule_PreferencesFactory.preferences(account);
    }

    /**
     * Used only by the controller accessors; each new controller gets the identity that the
     * account module returns at that moment.
     */
    AdminRequestIdentity adminRequestIdentity() {
      return AccountBindingsModule_RequestIdentityFactory.requestIdentity(account);
    }

    /**
     * A new pinning service on each call. The log repository goes in as a provider rather than an
     * instance, while the lock factory is resolved immediately with get.
     */
    ArticlePinningService articlePinningService() {
      return new ArticlePinningService(logRepositoryProvider, distributedLockFactoryProvider.get());
    }

    CacheRefreshService cacheRefreshService() {
      return ServiceBindingsModule_CacheRefreshFactory.cacheRefresh(services);
    }

    /**
     * Builds a Supplier of public site info over the cache provider; the tag and type controllers
     * hold this supplier, not a snapshot taken here.
     */
    Supplier<PublicWebSiteInfo> supplierOfPublicWebSiteInfo() {
      return ContentModule_SiteFactory.site(cacheProvider);
    }

    /**
     * Gets its own new ArticleVersionService from versions(), separate from the one
     * AdminArticleService received through articleVersionServiceProvider.
     */
    TagManagementService tagManagementService() {
      return new TagManagementService(logRepositoryProvider, tagRepositoryProvider, versions());
    }

    /**
     * The repository is passed as a provider, so the service receives no repository instance at
     * construction.
     */
    BlogNavService blogNavService() {
      return new BlogNavService(adminLogNavRepositoryProvider);
    }

    LinkService linkService() {
      return new LinkService(adminLinkRepositoryProvider);
    }

    /**
     * Resolved from the data component at call time; used by linkPreviewService, which receives
     * the instance rather than a provider.
     */
    WebsiteCacheService websiteCacheService() {
      return DataBindingsModule_WebsiteCacheFactory.websiteCache(data);
    }

    LinkPreviewService linkPreviewService() {
      return new LinkPreviewService(websiteCacheService());
    }

    /**
     * New on each call, with both repositories passed as providers.
     */
    PersonalDataService personalDataService() {
      return new PersonalDataService(userRepositoryProvider, commentRepositoryProvider);
    }

    /**
     * New on each call; it takes the admin log and admin type repositories, both as providers.
     */
    ArticleTypeService articleTypeService() {
      return new ArticleTypeService(adminLogRepositoryProvider, adminTypeRepositoryProvider);
    }

    /**
     * First half of the wiring: account bindings, data source, repositories, and the article,
     * query, resource and message-center-state services. Each provider must be assigned before a
     * later factory captures it, because factories keep the provider reference they were given.
     * Moving a line above one it depends on would capture null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Supplier<ArticlePublicationScheduler> publicationSchedulerParam,
        final DataComponent dataParam, final ServiceComponent servicesParam,
        final AccountComponent accountParam,
        final Supplier<ArticleConversationBindings> conversationsParam,
        final Supplier<ArticleEditorDecorator> editorDecoratorParam,
        final Supplier<ArticlePublishCheck> publishCheckParam,
        final Supplier<AttachmentStorage> storageParam,
        final AdminStaticSiteSsePublisher staticSitesParam, final MarkdownRenderer markdownParam) {
      // InstanceFactory binds the caller's Supplier object itself, so dependents receive that same
      // Supplier and not the value it yields.
      this.conversationsProvider = InstanceFactory.create(conversationsParam);
      this.accountProvider = InstanceFactory.create(accountParam);
      // The raw Provider cast adapts the factory's declared type to the field type. The
      // permission, identity and preference bindings are all derived from the single
      // accountProvider.
      this.permissionsProvider = (Provider) AccountBindingsModule_PermissionsFactory.create(accountProvider);
      this.identitiesProvider = (Provider) AccountBindingsModule_IdentitiesFactory.create(accountProvider);
      this.preferencesProvider = (Provider) AccountBindingsModule_PreferencesFactory.create(accountProvider);
      this.dataProvider = InstanceFactory.create(dataParam);
      // Every repository provider in both initialize methods is built from this one data source
      // provider, so all of them use the DataComponent's data source binding.
      this.dataSourceProvider = (Provider) DataBindingsModule_DataSourceFactory.create(dataProvider);
      this.logRepositoryProvider = (Provider) LogRepository_Factory.create(dataSourceProvider);
      this.logVersionRepositoryProvider = LogVersionRepository_Factory.create(dataSourceProvider);
      // Not wrapped in DoubleCheck; its only consumer in the graph is AdminArticleService, while
      // versions() below builds its own instances directly.
      this.articleVersionServiceProvider = ArticleVersionService_Factory.create(permissionsProvider, logRepositoryProvider, logVersionRepositoryProvider);
      this.webSiteRepositoryProvider = (Provider) WebSiteRepository_Factory.create(dataSourceProvider);
      // The lock is wired through the site repository. The _Factory_Impl step turns the raw
      // factory into a provider of DistributedLock.Factory, which both the pinning service and the
      // article service take.
      this.distributedLockProvider = DistributedLock_Factory.create(webSiteRepositoryProvider);
      this.distributedLockFactoryProvider = DistributedLock_Factory_Impl.createFactoryProvider(distributedLockProvider);
      this.articlePinningServiceProvider = ArticlePinningService_Factory.create(logRepositoryProvider, distributedLockFactoryProvider);
      this.adminLogRepositoryProvider = AdminLogRepository_Factory.create(dataSourceProvider);
      // DoubleCheck memoizes: the first get builds AdminArticleService, and every later get
      // returns that same object. Callers include articles(), revisions(), the resource service
      // and the publishing service.
      this.adminArticleServiceProvider = DoubleCheck.provider(AdminArticleService_Factory.create(conversationsProvider, permissionsProvider, identitiesProvider, preferencesProvider, articleVersionServiceProvider, articlePinningServiceProvider, adminLogRepositoryProvider, distributedLockFactoryProvider));
      this.cacheProvider = (Provider) DataBindingsModule_CacheFactory.create(dataProvider);
      this.editorDecoratorProvider = InstanceFactory.create(editorDecoratorParam);
      this.pagesProvider = (Provider) AccountBindingsModule_PagesFactory.create(accountProvider);
      // A single query service, shared by queries(), revisions(), the publishing service and the
      // article and version controllers.
      this.articleQueryServiceProvider = DoubleCheck.provider(ArticleQueryService_Factory.create(cacheProvider, editorDecoratorProvider, pagesProvider, permissionsProvider, preferencesProvider, adminLogRepositoryProvider));
      this.articleResourceServiceProvider = DoubleCheck.provider(ArticleResourceService_Factory.create(adminArticleServiceProvider, identitiesProvider, logRepositoryProvider));
      this.websiteCacheProvider = (Provider) DataBindingsModule_WebsiteCacheFactory.create(dataProvider);
      // One MessageCenterStateService, shared by comments() and the message center operation
      // service, so both work with the same state object.
      this.messageCenterStateServiceProvider = DoubleCheck.provider((Provider) MessageCenterStateService_Factory.create(websiteCacheProvider, webSiteRepositoryProvider));
      this.adminCommentRepositoryProvider = AdminCommentRepository_Factory.create(dataSourceProvider);
      // Assigned last in this half because initialize2 begins with bindings that read from the
      // service component through this provider.
      this.servicesProvider = InstanceFactory.create(servicesParam);
    }

    /**
     * Second half of the wiring: service-component bindings, publishing, publication, content
     * tools, knowledge and the remaining repositories. It depends on providers assigned in
     * initialize, so it must run after it.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final Supplier<ArticlePublicationScheduler> publicationSchedulerParam,
        final DataComponent dataParam, final ServiceComponent servicesParam,
        final AccountComponent accountParam,
        final Supplier<ArticleConversationBindings> conversationsParam,
        final Supplier<ArticleEditorDecorator> editorDecoratorParam,
        final Supplier<ArticlePublishCheck> publishCheckParam,
        final Supplier<AttachmentStorage> storageParam,
        final AdminStaticSiteSsePublisher staticSitesParam, final MarkdownRenderer markdownParam) {
      // Cache refresh and website key-value bindings both come from the service component passed
      // to create.
      this.cacheRefreshProvider = (Provider) ServiceBindingsModule_CacheRefreshFactory.create(servicesProvider);
      this.markdownProvider = InstanceFactory.create(markdownParam);
      this.websiteKvProvider = (Provider) ServiceBindingsModule_WebsiteKvFactory.create(servicesProvider);
      // Memoized audit service, shared by the publishing service and by the pinning, version and
      // personal data controllers.
      this.adminAuditServiceProvider = DoubleCheck.provider((Provider) AdminAuditService_Factory.create(websiteKvProvider));
      this.messageCenterOperationServiceProvider = DoubleCheck.provider((Provider) MessageCenterOperationService_Factory.create(messageCenterStateServiceProvider, websiteCacheProvider));
      this.publicationSchedulerProvider = InstanceFactory.create(publicationSchedulerParam);
      // Must follow the article, query, audit and message-center providers it captures. It is
      // memoized itself and reused by articlePublication, contentTools, publishing() and the
      // article controller.
      this.articlePublishingServiceProvider = DoubleCheck.provider(ArticlePublishingService_Factory.create(adminArticleServiceProvider, articleQueryServiceProvider, cacheRefreshProvider, markdownProvider, adminAuditServiceProvider, messageCenterOperationServiceProvider, publicationSchedulerProvider, permissionsProvider));
      this.typeRepositoryProvider = (Provider) TypeRepository_Factory.create(dataSourceProvider);
      // Built on the shared publishing service, the permissions binding and the type repository;
      // memoized, so the content tool service sees the same publication object that
      // articlePublication() returns.
      this.articlePublicationProvider = DoubleCheck.provider(ArticlePublication_Factory.create(articlePublishingServiceProvider, permissionsProvider, typeRepositoryProvider));
      this.tagRepositoryProvider = (Provider) TagRepository_Factory.create(dataSourceProvider);
      // Memoized; it combines the shared publication and publishing services with the permission
      // binding and the tag and type repositories.
      this.contentToolServiceProvider = DoubleCheck.provider(ContentToolService_Factory.create(articlePublicationProvider, articlePublishingServiceProvider, permissionsProvider, tagRepositoryProvider, typeRepositoryProvider));
      this.storageProvider = InstanceFactory.create(storageParam);
      // ContentToolProvider is handed out only as a provider of its Factory interface, wired from
      // the content tool service, the attachment storage supplier and the identity binding.
      this.contentToolProviderFactory = ContentToolProvider_Factory.create(contentToolServiceProvider, storageProvider, identitiesProvider);
      this.contentToolProviderFactoryProvider = ContentToolProvider_Factory_Impl.createFactoryProvider(contentToolProviderFactory);
      // The backend URL comes from the account module and is then wrapped into a Supplier<String>
      // for the knowledge service.
      this.backendServerUrlProvider = (Provider) AccountBindingsModule_BackendFactory.create(accountProvider);
      this.backendUrlSupplierProvider = ContentModule_BackendFactory.create(backendServerUrlProvider);
      // The static HTML flag is built over the same cache provider that supplies site info.
      this.staticHtmlProvider = ContentModule_StaticHtmlFactory.create(cacheProvider);
      this.knowledgeServiceProvider = KnowledgeService_Factory.create(backendUrlSupplierProvider, staticHtmlProvider, logRepositoryProvider);
      this.knowledgeServiceFactoryProvider = KnowledgeService_Factory_Impl.createFactoryProvider(knowledgeServiceProvider);
      // ContentToolFactory is memoized and holds factories for content tool providers and
      // knowledge services, not finished instances of either.
      this.contentToolFactoryProvider = DoubleCheck.provider(ContentToolFactory_Factory.create(contentToolProviderFactoryProvider, knowledgeServiceFactoryProvider, identitiesProvider));
      // Neither initialize method reads these five repository providers; only the per-call service
      // helpers above use them.
      this.adminLogNavRepositoryProvider = AdminLogNavRepository_Factory.create(dataSourceProvider);
      this.adminLinkRepositoryProvider = AdminLinkRepository_Factory.create(dataSourceProvider);
      this.userRepositoryProvider = (Provider) UserRepository_Factory.create(dataSourceProvider);
      this.commentRepositoryProvider = (Provider) CommentRepository_Factory.create(dataSourceProvider);
      this.adminTypeRepositoryProvider = AdminTypeRepository_Factory.create(dataSourceProvider);
    }

    /**
     * Returns the shared instance, so repeated calls yield the same object.
     */
    @Override
    public AdminArticleService articles() {
      return adminArticleServiceProvider.get();
    }

    @Override
    public ArticleQueryService queries() {
      return articleQueryServiceProvider.get();
    }

    /**
     * Each call builds a new revision service around the shared query and article services and a
     * new ArticleVersionService from versions().
     */
    @Override
    public ArticleRevisionService revisions() {
      return new ArticleRevisionService(articleQueryServiceProvider.get(), versions(), adminArticleServiceProvider.get());
    }

    /**
     * Built directly instead of through articleVersionServiceProvider: permissions are resolved
     * now as an instance, while the two repositories remain providers. Each call returns a new
     * object.
     */
    @Override
    public ArticleVersionService versions() {
      return new ArticleVersionService(accountPermissionService(), logRepositoryProvider, logVersionRepositoryProvider);
    }

    @Override
    public ArticleResourceService resources() {
      return articleResourceServiceProvider.get();
    }

    /**
     * New on each call. Permissions and identity are resolved from the account now, the message
     * center state is the shared singleton, and the comment repository stays a provider.
     */
    @Override
    public AdminCommentService comments() {
      return new AdminCommentService(accountPermissionService(), accountIdentityService(), messageCenterStateServiceProvider.get(), adminCommentRepositoryProvider);
    }

    @Override
    public ArticlePublishingService publishing() {
      return articlePublishingServiceProvider.get();
    }

    @Override
    public ArticlePublication articlePublication() {
      return articlePublicationProvider.get();
    }

    @Override
    public ContentToolService contentTools() {
      return contentToolServiceProvider.get();
    }

    /**
     * Returns the memoized factory; tools for individual requests come from that factory, not from
     * this component.
     */
    @Override
    public ContentToolFactory tools() {
      return contentToolFactoryProvider.get();
    }

    /**
     * publishCheck is passed as the caller's Supplier unchanged, and staticSites as the object
     * given to create, so every article controller from this component shares them.
     */
    @Override
    public AdminArticleController adminArticleController() {
      return new AdminArticleController(articleQueryServiceProvider.get(), articlePublishingServiceProvider.get(), staticSites, publishCheck, adminPageDataFactory(), userPreferenceService(), adminRequestIdentity());
    }

    /**
     * Each controller gets a new pinning service but the shared audit service.
     */
    @Override
    public AdminArticlePinningController adminArticlePinningController() {
      return new AdminArticlePinningController(adminAuditServiceProvider.get(), articlePinningService());
    }

    /**
     * versions() runs here and again inside revisions(), so the controller and its revision
     * service hold separate ArticleVersionService objects.
     */
    @Override
    public AdminArticleVersionController adminArticleVersionController() {
      return new AdminArticleVersionController(articleQueryServiceProvider.get(), cacheRefreshService(), adminAuditServiceProvider.get(), versions(), revisions(), adminRequestIdentity());
    }

    @Override
    public AdminTagController adminTagController() {
      // The site info supplier and tag service are new for this controller, but both read from the
      // same cache and repository providers as every other call.
      return new AdminTagController(adminPageDataFactory(), supplierOfPublicWebSiteInfo(), tagManagementService(), adminRequestIdentity());
    }

    @Override
    public BlogNavController blogNavController() {
      return new BlogNavController(adminPageDataFactory(), blogNavService(), adminRequestIdentity());
    }

    /**
     * Calls comments(), so each controller gets its own AdminCommentService while sharing the
     * message center state.
     */
    @Override
    public CommentController commentController() {
      return new CommentController(adminPageDataFactory(), comments(), adminRequestIdentity());
    }

    @Override
    public LinkController linkController() {
      return new LinkController(adminPageDataFactory(), linkService(), adminRequestIdentity());
    }

    @Override
    public LinkPreviewController linkPreviewController() {
      // The only controller here built without page data or request identity; it takes just the
      // preview service.
      return new LinkPreviewController(linkPreviewService());
    }

    @Override
    public PersonalDataController personalDataController() {
      // Combines the shared audit service with a new personal data service built over the user and
      // comment repositories.
      return new PersonalDataController(adminPageDataFactory(), adminAuditServiceProvider.get(), personalDataService(), adminRequestIdentity());
    }

    @Override
    public TypeController typeController() {
      // Same shape as the tag controller, with a new ArticleTypeService in place of the tag
      // service.
      return new TypeController(adminPageDataFactory(), supplierOfPublicWebSiteInfo(), articleTypeService(), adminRequestIdentity());
    }
  }
}

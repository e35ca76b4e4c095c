/*
 * Implements AIComponent and its request subcomponent by wiring providers. Factory null-checks the
 * eight inputs and builds AIComponentImpl. Its initialize and initialize2 methods then chain
 * providers in dependency order, starting from the bound DataComponent, ServiceComponent and
 * AccountComponent. Five bindings are wrapped in DoubleCheck and are built once per component, but
 * most accessors construct a fresh object graph on each call through private helpers.
 * AIRequestComponentImpl keeps the HttpRequest and a back-reference to its parent. It uses the
 * parent's fields and helpers to assemble controllers and adds a writing-tool factory built from
 * the parent's publish-check provider.
 */
package com.syrodor.admin.web.di.ai;

import com.hibegin.common.dao.DataSourceWrapper;
import com.hibegin.http.server.api.HttpRequest;
import com.syrodor.admin.business.ai.service.AIApprovalStore_Factory;
import com.syrodor.admin.business.ai.service.AIArticleConversations;
import com.syrodor.admin.business.ai.service.AIArticleEditorDecorator;
import com.syrodor.admin.business.ai.service.AIAutomationAssistant;
import com.syrodor.admin.business.ai.service.AIAutomationAssistant_Factory;
import com.syrodor.admin.business.ai.service.AIChatAccessPolicy;
import com.syrodor.admin.business.ai.service.AIChatModelClient;
import com.syrodor.admin.business.ai.service.AIChatModelClient_Factory;
import com.syrodor.admin.business.ai.service.AIChatRunExecutor;
import com.syrodor.admin.business.ai.service.AIChatRunExecutor_Factory;
import com.syrodor.admin.business.ai.service.AIChatService;
import com.syrodor.admin.business.ai.service.AIChatService_Factory;
import com.syrodor.admin.business.ai.service.AIChatSseWriter;
import com.syrodor.admin.business.ai.service.AICommentService;
import com.syrodor.admin.business.ai.service.AIConfigService;
import com.syrodor.admin.business.ai.service.AIConfigService_Factory;
import com.syrodor.admin.business.ai.service.AIConversationIndex;
import com.syrodor.admin.business.ai.service.AIConversationIndex_Factory;
import com.syrodor.admin.business.ai.service.AIConversationService;
import com.syrodor.admin.business.ai.service.AIConversationService_Factory;
import com.syrodor.admin.business.ai.service.AIFileService;
import com.syrodor.admin.business.ai.service.AIFileService_Factory;
import com.syrodor.admin.business.ai.service.AIImageService;
import com.syrodor.admin.business.ai.service.AIImageService_Factory;
import com.syrodor.admin.business.ai.service.AIPublishCheckService;
import com.syrodor.admin.business.ai.service.AIPublishCheckService_Factory;
import com.syrodor.admin.business.ai.service.AIReferenceService;
import com.syrodor.admin.business.ai.service.AIScheduledTaskProvider;
import com.syrodor.admin.business.ai.service.AIScheduledTaskProvider_Factory;
import com.syrodor.admin.business.ai.service.AIToolService;
import com.syrodor.admin.business.ai.service.AIToolService_Factory;
import com.syrodor.admin.business.ai.service.AIWritingSkillService;
import com.syrodor.admin.business.ai.service.AIWritingSkillService_Factory;
import com.syrodor.admin.business.ai.service.AIWritingSkillService_Factory_Impl;
import com.syrodor.admin.business.ai.service.AIWritingToolProvider_Factory;
import com.syrodor.admin.business.ai.service.AIWritingToolProvider_Factory_Impl;
import com.syrodor.admin.business.automation.AssistantTaskContextProvider;
import com.syrodor.admin.business.knowledge.ContentToolFactory;
import com.syrodor.admin.business.security.SecurityStore;
import com.syrodor.admin.business.service.AccountIdentityService;
import com.syrodor.admin.business.service.AccountPermissionService;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.DbFileService;
import com.syrodor.admin.business.service.DbFileService_Factory;
import com.syrodor.admin.business.service.MessageCenterOperationService;
import com.syrodor.admin.business.service.MessageCenterOperationService_Factory;
import com.syrodor.admin.business.service.MessageCenterStateService;
import com.syrodor.admin.business.service.MessageCenterStateService_Factory;
import com.syrodor.admin.business.service.UploadService;
import com.syrodor.admin.business.service.UserPreferenceService;
import com.syrodor.admin.business.service.WebSiteService;
import com.syrodor.admin.business.service.WebSiteService_Factory;
import com.syrodor.admin.business.service.WebSiteSettingsService;
import com.syrodor.admin.web.AIArticlePublishCheck;
import com.syrodor.admin.web.controller.ai.AICommentController;
import com.syrodor.admin.web.controller.ai.AIWebSiteController;
import com.syrodor.admin.web.controller.ai.AssistantChatController;
import com.syrodor.admin.web.di.account.AccountBindingsModule_IdentitiesFactory;
import com.syrodor.admin.web.di.account.AccountBindingsModule_PagesFactory;
import com.syrodor.admin.web.di.account.AccountBindingsModule_PermissionsFactory;
import com.syrodor.admin.web.di.account.AccountBindingsModule_PreferencesFactory;
import com.syrodor.admin.web.di.account.AccountBindingsModule_RequestIdentityFactory;
import com.syrodor.admin.web.di.account.AccountBindingsModule_SecurityFactory;
import com.syrodor.admin.web.di.account.AccountComponent;
import com.syrodor.admin.web.interceptor.PluginTokenValidator;
import com.syrodor.admin.web.security.AdminRequestIdentity;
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

/**
 * Has no state: the private constructor keeps it from being instantiated, so factory() is the
 * single public entry point.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerAIComponent {
  private DaggerAIComponent() {
  }

  // The Factory is stateless, so each create call yields an independent component with its own
  // DoubleCheck caches.
  public static AIComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements AIComponent.Factory {
    @Override
    public AIComponent create(DataComponent data, ServiceComponent services,
        AccountComponent account, ContentToolFactory tools, UploadService uploads,
        WebSiteSettingsService siteSettings, PluginTokenValidator plugins,
        AssistantTaskContextProvider taskContexts) {
      // Each input is checked before any provider exists, so a missing dependency throws
      // NullPointerException at creation instead of surfacing later on a first get().
      Preconditions.checkNotNull(data);
      Preconditions.checkNotNull(services);
      Preconditions.checkNotNull(account);
      Preconditions.checkNotNull(tools);
      Preconditions.checkNotNull(uploads);
      Preconditions.checkNotNull(siteSettings);
      Preconditions.checkNotNull(plugins);
      Preconditions.checkNotNull(taskContexts);
      return new AIComponentImpl(data, services, account, tools, uploads, siteSettings, plugins, taskContexts);
    }
  }

  // Keeps direct references for the helper methods and provider fields for the chained bindings;
  // only the constructor's two initialize calls assign the providers.
  private static final class AIComponentImpl implements AIComponent {
    /**
     * The private helpers pass this straight to the AccountBindingsModule static methods on each
     * call, while accountProvider serves the provider chain.
     */
    private final AccountComponent account;

    private final ServiceComponent services;

    private final ContentToolFactory tools;

    private final UploadService uploads;

    private final AssistantTaskContextProvider taskContexts;

    private final PluginTokenValidator plugins;

    private final WebSiteSettingsService siteSettings;

    /**
     * Self-reference handed to each AIRequestComponentFactory so subcomponents can read this
     * instance's fields and call its helpers.
     */
    private final AIComponentImpl aIComponentImpl = this;

    private Provider<DataComponent> dataProvider;

    private Provider<DataSourceWrapper> dataSourceProvider;

    private Provider<WebSiteRepository> webSiteRepositoryProvider;

    private Provider<AIConfigService> aIConfigServiceProvider;

    private Provider<AIChatModelClient> aIChatModelClientProvider;

    private Provider<AccountComponent> accountProvider;

    private Provider<AccountIdentityService> identitiesProvider;

    private Provider<UserPreferenceService> preferencesProvider;

    private Provider<AIAutomationAssistant> aIAutomationAssistantProvider;

    private Provider<ContentToolFactory> toolsProvider;

    private Provider<AIScheduledTaskProvider> aIScheduledTaskProvider;

    private Provider<ServiceComponent> servicesProvider;

    private Provider<WebsiteKvService> websiteKvServiceProvider;

    private Provider<WebSiteService> webSiteServiceProvider;

    private Provider<WebsiteCacheService> websiteCacheServiceProvider;

    private Provider<MessageCenterStateService> messageCenterStateServiceProvider;

    private Provider<MessageCenterOperationService> messageCenterOperationServiceProvider;

    private Provider<AIToolService> aIToolServiceProvider;

    private Provider<DbFileService> dbFileServiceProvider;

    private Provider<SecurityStore> securityProvider;

    /**
     * Left untyped, like the Object that aIApprovalStore() returns; its only use is as an input to
     * the conversation service factory.
     */
    private Provider aIApprovalStoreProvider;

    private Provider<AIConversationIndex> aIConversationIndexProvider;

    private Provider<AIConversationService> aIConversationServiceProvider;

    private Provider<AIImageService> aIImageServiceProvider;

    private Provider<AccountPermissionService> permissionsProvider;

    /**
     * Kept as the concrete factory type because initialize2 wraps it into the provider of
     * AIWritingSkillService.Factory.
     */
    private AIWritingSkillService_Factory aIWritingSkillServiceProvider;

    private Provider<AIWritingSkillService.Factory> factoryProvider;

    private Provider<AIPublishCheckService> aIPublishCheckServiceProvider;

    /**
     * Stores the bound instances first, because the helper methods read these fields rather than
     * the providers.
     */
    private AIComponentImpl(DataComponent dataParam, ServiceComponent servicesParam,
        AccountComponent accountParam, ContentToolFactory toolsParam,
        UploadService uploadsParam, WebSiteSettingsService siteSettingsParam,
        PluginTokenValidator pluginsParam, AssistantTaskContextProvider taskContextsParam) {
      this.account = accountParam;
      this.services = servicesParam;
      this.tools = toolsParam;
      this.uploads = uploadsParam;
      this.taskContexts = taskContextsParam;
      this.plugins = pluginsParam;
      this.siteSettings = siteSettingsParam;
      // initialize must run before initialize2. The latter reads the tool, image, identity,
      // permission, site, message-center and conversation providers set by initialize, and in the
      // other order it would pass null providers into its factories.
      initialize(dataParam, servicesParam, accountParam, toolsParam, uploadsParam, siteSettingsParam, pluginsParam, taskContextsParam);
      initialize2(dataParam, servicesParam, accountParam, toolsParam, uploadsParam, siteSettingsParam, pluginsParam, taskContextsParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DataComponent dataParam, final ServiceComponent servicesParam,
        final AccountComponent accountParam, final ContentToolFactory toolsParam,
        final UploadService uploadsParam, final WebSiteSettingsService siteSettingsParam,
        final PluginTokenValidator pluginsParam, final AssistantTaskContextProvider taskContextsParam) {
      // Bound instances are wrapped in InstanceFactory to feed the chain; each later statement
      // uses only providers assigned above it, so this order is the dependency order.
      this.dataProvider = InstanceFactory.create(dataParam);
      this.dataSourceProvider = (Provider) DataBindingsModule_DataSourceFactory.create(dataProvider);
      this.webSiteRepositoryProvider = (Provider) WebSiteRepository_Factory.create(dataSourceProvider);
      this.aIConfigServiceProvider = AIConfigService_Factory.create(webSiteRepositoryProvider);
      // This model client provider gets its own AIFileService factory; the conversation service
      // factory further down receives a separate one.
      this.aIChatModelClientProvider = AIChatModelClient_Factory.create(AIFileService_Factory.create());
      this.accountProvider = InstanceFactory.create(accountParam);
      this.identitiesProvider = (Provider) AccountBindingsModule_IdentitiesFactory.create(accountProvider);
      this.preferencesProvider = (Provider) AccountBindingsModule_PreferencesFactory.create(accountProvider);
      // The first get() builds the assistant and later calls return the same object, with
      // double-checked locking so concurrent callers also get one instance per component.
      this.aIAutomationAssistantProvider = DoubleCheck.provider(AIAutomationAssistant_Factory.create(aIConfigServiceProvider, aIChatModelClientProvider, identitiesProvider, preferencesProvider));
      this.toolsProvider = InstanceFactory.create(toolsParam);
      // Cached the same way, so scheduledTasks() always returns one provider object that shares
      // the config, model client and account providers with the assistant.
      this.aIScheduledTaskProvider = DoubleCheck.provider(AIScheduledTaskProvider_Factory.create(aIConfigServiceProvider, aIChatModelClientProvider, toolsProvider, identitiesProvider, preferencesProvider));
      this.servicesProvider = InstanceFactory.create(servicesParam);
      this.websiteKvServiceProvider = (Provider) ServiceBindingsModule_WebsiteKvFactory.create(servicesProvider);
      // Cached, so every AIPublishCheckService that publishing() builds receives the same
      // WebSiteService.
      this.webSiteServiceProvider = DoubleCheck.provider((Provider) WebSiteService_Factory.create(websiteKvServiceProvider, webSiteRepositoryProvider));
      this.websiteCacheServiceProvider = (Provider) DataBindingsModule_WebsiteCacheFactory.create(dataProvider);
      this.messageCenterStateServiceProvider = DoubleCheck.provider((Provider) MessageCenterStateService_Factory.create(websiteCacheServiceProvider, webSiteRepositoryProvider));
      // The operation service is given the cached state provider, so any state service it obtains
      // is the same shared MessageCenterStateService.
      this.messageCenterOperationServiceProvider = DoubleCheck.provider((Provider) MessageCenterOperationService_Factory.create(messageCenterStateServiceProvider, websiteCacheServiceProvider));
      this.aIToolServiceProvider = AIToolService_Factory.create(aIConfigServiceProvider);
      this.dbFileServiceProvider = (Provider) DbFileService_Factory.create(webSiteRepositoryProvider);
      // The approval store and conversation index providers below are both built from this
      // security provider, which is resolved from the AccountComponent.
      this.securityProvider = (Provider) AccountBindingsModule_SecurityFactory.create(accountProvider);
      this.aIApprovalStoreProvider = AIApprovalStore_Factory.create(securityProvider);
      this.aIConversationIndexProvider = AIConversationIndex_Factory.create(securityProvider);
      // Unscoped and not used by conversations(); it feeds only the image service and
      // publish-check providers, each get() building through the factory again.
      this.aIConversationServiceProvider = AIConversationService_Factory.create(securityProvider, websiteKvServiceProvider, webSiteRepositoryProvider, AIFileService_Factory.create(), aIApprovalStoreProvider, aIConversationIndexProvider);
      this.aIImageServiceProvider = AIImageService_Factory.create(preferencesProvider, aIConfigServiceProvider, dbFileServiceProvider, aIConversationServiceProvider, identitiesProvider);
      this.permissionsProvider = (Provider) AccountBindingsModule_PermissionsFactory.create(accountProvider);
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final DataComponent dataParam, final ServiceComponent servicesParam,
        final AccountComponent accountParam, final ContentToolFactory toolsParam,
        final UploadService uploadsParam, final WebSiteSettingsService siteSettingsParam,
        final PluginTokenValidator pluginsParam, final AssistantTaskContextProvider taskContextsParam) {
      // Every input here was assigned in initialize: the tool service, image service, identities
      // and permissions providers.
      this.aIWritingSkillServiceProvider = AIWritingSkillService_Factory.create(aIToolServiceProvider, aIImageServiceProvider, identitiesProvider, permissionsProvider);
      // Yields the AIWritingSkillService.Factory that publishing() and the request subcomponent's
      // chat service and run executor obtain with get().
      this.factoryProvider = AIWritingSkillService_Factory_Impl.createFactoryProvider(aIWritingSkillServiceProvider);
      // Read only by the request subcomponent's writing-tool factory; publishing() constructs its
      // AIPublishCheckService directly instead of using this provider.
      this.aIPublishCheckServiceProvider = AIPublishCheckService_Factory.create(webSiteServiceProvider, messageCenterOperationServiceProvider, factoryProvider, aIConversationServiceProvider, identitiesProvider, permissionsProvider);
    }

    @Override
    public AIAutomationAssistant automationAssistant() {
      return aIAutomationAssistantProvider.get();
    }

    @Override
    public AIScheduledTaskProvider scheduledTasks() {
      return aIScheduledTaskProvider.get();
    }

    @Override
    public AIConversationService conversations() {
      // Builds a new conversation service per call, with a fresh approval store, index and
      // AIFileService; only the repository goes in as a provider. articleConversations,
      // articleEditor, publishing, the image service and the chat paths each call this, so none of
      // them share an instance.
      return AIConversationService_Factory.newInstance(securityStore(), websiteKvService(), webSiteRepositoryProvider, new AIFileService(), aIApprovalStore(), aIConversationIndex());
    }

    @Override
    public AIArticleConversations articleConversations() {
      return new AIArticleConversations(conversations());
    }

    @Override
    public AIArticleEditorDecorator articleEditor() {
      return new AIArticleEditorDecorator(conversations());
    }

    @Override
    public AIArticlePublishCheck articlePublishCheck() {
      // Goes through publishing(), so each AIArticlePublishCheck wraps its own new
      // AIPublishCheckService.
      return new AIArticlePublishCheck(publishing());
    }

    @Override
    public AIPublishCheckService publishing() {
      // Mixes lifetimes: the site and message-center services come from DoubleCheck and are
      // shared, the writing-skill factory comes from factoryProvider, and the conversation,
      // identity and permission services are resolved anew for this call.
      return new AIPublishCheckService(webSiteServiceProvider.get(), messageCenterOperationServiceProvider.get(), factoryProvider.get(), conversations(), accountIdentityService(), accountPermissionService());
    }

    @Override
    public AIReferenceService references() {
      // Uses the bound ContentToolFactory directly; identity and preference services are looked up
      // on the AccountComponent on each call.
      return new AIReferenceService(tools, accountIdentityService(), userPreferenceService());
    }

    @Override
    public AIRequestComponent.Factory requests() {
      // A new factory per call, holding only this component, so every subcomponent it creates
      // reads the same parent state.
      return new AIRequestComponentFactory(aIComponentImpl);
    }

    /**
     * This helper and the ones below call the module methods with the bound component directly,
     * bypassing the provider fields, so each use queries the AccountComponent or ServiceComponent
     * again.
     */
    private SecurityStore securityStore() {
      return AccountBindingsModule_SecurityFactory.security(account);
    }

    private WebsiteKvService websiteKvService() {
      return ServiceBindingsModule_WebsiteKvFactory.websiteKv(services);
    }

    /**
     * Typed as Object; the value is only passed into the conversation service, the chat service
     * and the run executor.
     */
    private Object aIApprovalStore() {
      return AIApprovalStore_Factory.newInstance(securityStore());
    }

    private AIConversationIndex aIConversationIndex() {
      return new AIConversationIndex(securityStore());
    }

    private AccountIdentityService accountIdentityService() {
      return AccountBindingsModule_IdentitiesFactory.identities(account);
    }

    private AccountPermissionService accountPermissionService() {
      return AccountBindingsModule_PermissionsFactory.permissions(account);
    }

    private UserPreferenceService userPreferenceService() {
      return AccountBindingsModule_PreferencesFactory.preferences(account);
    }

    /**
     * Used only by the request subcomponent's run executor; it is separate from
     * aIChatModelClientProvider and carries its own AIFileService.
     */
    private AIChatModelClient aIChatModelClient() {
      return new AIChatModelClient(new AIFileService());
    }

    private AdminRequestIdentity adminRequestIdentity() {
      return AccountBindingsModule_RequestIdentityFactory.requestIdentity(account);
    }

    /**
     * A new config service per call; the comment, settings, tool and image paths each get their
     * own, all built on the shared webSiteRepositoryProvider.
     */
    private AIConfigService aIConfigService() {
      return new AIConfigService(webSiteRepositoryProvider);
    }

    private DbFileService dbFileService() {
      return new DbFileService(webSiteRepositoryProvider);
    }

    /**
     * Rebuilds the whole image-service graph, including its own config, file and conversation
     * services, on every call.
     */
    private AIImageService aIImageService() {
      return new AIImageService(userPreferenceService(), aIConfigService(), dbFileService(), conversations(), accountIdentityService());
    }

    private AdminPageDataFactory adminPageDataFactory() {
      return AccountBindingsModule_PagesFactory.pages(account);
    }

    private AIToolService aIToolService() {
      return new AIToolService(aIConfigService());
    }

    /**
     * create rejects a null request and returns a new subcomponent each time, so each subcomponent
     * holds exactly one request.
     */
    private static final class AIRequestComponentFactory implements AIRequestComponent.Factory {
      private final AIComponentImpl aIComponentImpl;

      private AIRequestComponentFactory(AIComponentImpl aIComponentImpl) {
        this.aIComponentImpl = aIComponentImpl;
      }

      @Override
      public AIRequestComponent create(HttpRequest request) {
        Preconditions.checkNotNull(request);
        return new AIRequestComponentImpl(aIComponentImpl, request);
      }
    }

    /**
     * The request reaches only AIChatService; every other dependency comes from the parent's
     * fields and helpers.
     */
    private static final class AIRequestComponentImpl implements AIRequestComponent {
      private final HttpRequest request;

      private final AIComponentImpl aIComponentImpl;

      private final AIRequestComponentImpl aIRequestComponentImpl = this;

      /**
       * Request-level provider of the writing-tool factory, distinct from the parent's
       * factoryProvider, which supplies the writing-skill factory.
       */
      private Provider factoryProvider;

      private AIWritingToolProvider_Factory aIWritingToolProvider;

      private AIRequestComponentImpl(AIComponentImpl aIComponentImpl, HttpRequest requestParam) {
        this.aIComponentImpl = aIComponentImpl;
        this.request = requestParam;
        initialize(requestParam);

      }

      @SuppressWarnings("unchecked")
      private void initialize(final HttpRequest requestParam) {
        // Safe to read the parent's publish-check provider here: subcomponents exist only through
        // requests(), which can be called only after the parent's constructor has run initialize2.
        this.aIWritingToolProvider = AIWritingToolProvider_Factory.create(aIComponentImpl.aIPublishCheckServiceProvider);
        this.factoryProvider = AIWritingToolProvider_Factory_Impl.createFactoryProvider(aIWritingToolProvider);
      }

      @Override
      public AssistantChatController articles() {
        // Each call builds a new controller with its own chat, reference, publish-check, image and
        // conversation services, so two controllers never share these.
        return new AssistantChatController(aIComponentImpl.uploads, aIChatService(), aIComponentImpl.references(), aIComponentImpl.adminRequestIdentity(), new AIFileService(), aIComponentImpl.publishing(), aIComponentImpl.aIImageService(), aIComponentImpl.conversations());
      }

      @Override
      public AICommentController comments() {
        // The comment controller gets the bound PluginTokenValidator as is, plus a comment service
        // with a fresh AIConfigService.
        return new AICommentController(aIComponentImpl.plugins, aICommentService());
      }

      @Override
      public AIWebSiteController settings() {
        return new AIWebSiteController(aIComponentImpl.siteSettings, aIComponentImpl.adminPageDataFactory(), aIComponentImpl.aIConfigService(), aIComponentImpl.aIToolService(), aIComponentImpl.adminRequestIdentity());
      }

      private AIChatService aIChatService() {
        // The chat service receives the request, the parent's writing-skill factory, a fresh
        // access policy and run executor, and a new SSE writer.
        return AIChatService_Factory.newInstance(request, aIComponentImpl.tools, aIChatAccessPolicy(), aIComponentImpl.userPreferenceService(), aIComponentImpl.aIApprovalStore(), aIComponentImpl.factoryProvider.get(), aIComponentImpl.conversations(), aIComponentImpl.references(), aIChatRunExecutor(), new AIChatSseWriter(), aIComponentImpl.taskContexts);
      }

      private AICommentService aICommentService() {
        return new AICommentService(aIComponentImpl.aIConfigService());
      }

      private AIChatAccessPolicy aIChatAccessPolicy() {
        return new AIChatAccessPolicy(aIComponentImpl.accountIdentityService(), aIComponentImpl.accountPermissionService(), aIComponentImpl.userPreferenceService());
      }

      private AIChatRunExecutor aIChatRunExecutor() {
        // Both factories are passed here: factoryProvider is this subcomponent's writing-tool
        // factory and aIComponentImpl.factoryProvider the parent's writing-skill factory. The
        // access policy is a second instance, separate from the one given to the chat service.
        return AIChatRunExecutor_Factory.newInstance(aIComponentImpl.aIChatModelClient(), factoryProvider.get(), aIComponentImpl.conversations(), aIComponentImpl.aIApprovalStore(), new AIFileService(), aIComponentImpl.factoryProvider.get(), aIChatAccessPolicy());
      }
    }
  }
}

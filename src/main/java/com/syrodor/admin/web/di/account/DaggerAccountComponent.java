/*
 * Wires the account and admin-security objects together with Dagger's runtime helpers. A caller
 * gets a factory, passes it the data component, the service component and seven supplier
 * arguments, and receives an AccountComponent whose constructor links every provider in two passes
 * that must run in order. Repositories and other bindings not wrapped in DoubleCheck are rebuilt
 * on each get(). Services wrapped in DoubleCheck are created on first use and then shared for the
 * life of that component. Accessor methods hand out those shared services, while each controller
 * method builds a fresh controller from them.
 */
package com.syrodor.admin.web.di.account;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.admin.business.account.AvatarStorage;
import com.syrodor.admin.business.security.SecurityStore;
import com.syrodor.admin.business.security.SecurityStore_Factory;
import com.syrodor.admin.business.service.AccountIdentityService;
import com.syrodor.admin.business.service.AccountIdentityService_Factory;
import com.syrodor.admin.business.service.AccountPermissionService;
import com.syrodor.admin.business.service.AccountPermissionService_Factory;
import com.syrodor.admin.business.service.AccountProfileService;
import com.syrodor.admin.business.service.AccountProfileService_Factory;
import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.AdminAuditService_Factory;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.AdminPageDataFactory_Factory;
import com.syrodor.admin.business.service.MemberService;
import com.syrodor.admin.business.service.MemberService_Factory;
import com.syrodor.admin.business.service.MessageCenterStateService;
import com.syrodor.admin.business.service.MessageCenterStateService_Factory;
import com.syrodor.admin.business.service.MfaService;
import com.syrodor.admin.business.service.MfaService_Factory;
import com.syrodor.admin.business.service.PasskeyService;
import com.syrodor.admin.business.service.PasskeyService_Factory;
import com.syrodor.admin.business.service.UserPreferenceService;
import com.syrodor.admin.business.service.UserPreferenceService_Factory;
import com.syrodor.admin.business.service.UserService;
import com.syrodor.admin.business.service.UserService_Factory;
import com.syrodor.admin.business.service.WebSiteService;
import com.syrodor.admin.business.service.WebSiteService_Factory;
import com.syrodor.admin.data.repository.AccountIdentityRepository;
import com.syrodor.admin.data.repository.AccountIdentityRepository_Factory;
import com.syrodor.admin.data.repository.AdminUserRepository;
import com.syrodor.admin.data.repository.AdminUserRepository_Factory;
import com.syrodor.admin.data.repository.UserPasskeyChallengeRepository;
import com.syrodor.admin.data.repository.UserPasskeyChallengeRepository_Factory;
import com.syrodor.admin.data.repository.UserPasskeyRepository;
import com.syrodor.admin.data.repository.UserPasskeyRepository_Factory;
import com.syrodor.admin.util.BackendServerUrl;
import com.syrodor.admin.util.BackendServerUrl_Factory;
import com.syrodor.admin.web.controller.api.AccessController;
import com.syrodor.admin.web.controller.api.AccountSessionController;
import com.syrodor.admin.web.controller.api.AdminUserController;
import com.syrodor.admin.web.controller.api.MemberController;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.admin.web.security.AdminRequestIdentity_Factory;
import com.syrodor.admin.web.security.AdminRouteAuthorizer;
import com.syrodor.admin.web.security.AdminRouteAuthorizer_Factory;
import com.syrodor.admin.web.token.AdminTokenService;
import com.syrodor.admin.web.token.AdminTokenService_Factory;
import com.syrodor.business.di.ServiceBindingsModule_WebsiteKvFactory;
import com.syrodor.business.di.ServiceComponent;
import com.syrodor.business.service.WebsiteKvService;
import com.syrodor.common.CacheService;
import com.syrodor.common.TokenService;
import com.syrodor.common.vo.PublicWebSiteInfo;
import com.syrodor.data.cache.WebsiteCacheService;
import com.syrodor.data.di.DataBindingsModule_CacheFactory;
import com.syrodor.data.di.DataBindingsModule_DataSourceFactory;
import com.syrodor.data.di.DataBindingsModule_WebsiteCacheFactory;
import com.syrodor.data.di.DataComponent;
import com.syrodor.data.repository.LogRepository;
import com.syrodor.data.repository.LogRepository_Factory;
import com.syrodor.data.repository.UserRepository;
import com.syrodor.data.repository.UserRepository_Factory;
import com.syrodor.data.repository.WebSiteRepository;
import com.syrodor.data.repository.WebSiteRepository_Factory;
import com.syrodor.data.service.DistributedLock;
import com.syrodor.data.service.DistributedLock_Factory;
import com.syrodor.data.service.DistributedLock_Factory_Impl;
import com.syrodor.data.service.UserPreferenceStore;
import com.syrodor.data.service.UserPreferenceStore_Factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * Entry point for the account component: it holds no state and cannot be instantiated, so callers
 * go through factory() to obtain an AccountComponent.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DaggerAccountComponent {
  private DaggerAccountComponent() {
  }

  // Returns a new stateless Factory on each call; every create() on it yields a separate
  // component, and separate components never share their DoubleCheck singletons.
  public static AccountComponent.Factory factory() {
    return new Factory();
  }

  // Validates the nine inputs and hands them unchanged to a new AccountComponentImpl, which does
  // all the wiring.
  private static final class Factory implements AccountComponent.Factory {
    @Override
    public AccountComponent create(DataComponent dataComponent,
        ServiceComponent servicesComponent, BooleanSupplier installed,
        Supplier<AvatarStorage> avatars, Supplier<Set<String>> cacheableApiUris,
        Supplier<PublicWebSiteInfo> site, Supplier<String> buildId, Supplier<Integer> listenerPort,
        Supplier<String> contextPath) {
      // All nine arguments are null-checked before any wiring starts, so a missing dependency
      // fails here with a NullPointerException rather than later inside some provider's get().
      Preconditions.checkNotNull(dataComponent);
      Preconditions.checkNotNull(servicesComponent);
      Preconditions.checkNotNull(installed);
      Preconditions.checkNotNull(avatars);
      Preconditions.checkNotNull(cacheableApiUris);
      Preconditions.checkNotNull(site);
      Preconditions.checkNotNull(buildId);
      Preconditions.checkNotNull(listenerPort);
      Preconditions.checkNotNull(contextPath);
      return new AccountComponentImpl(dataComponent, servicesComponent, installed, avatars, cacheableApiUris, site, buildId, listenerPort, contextPath);
    }
  }

  // Owns one provider per binding; a DoubleCheck-wrapped provider keeps a single instance per
  // component, while the others construct a new object on every get().
  private static final class AccountComponentImpl implements AccountComponent {
    /**
     * Kept as a plain field, besides dataComponentProvider, because cacheService() passes it
     * straight to the module method.
     */
    private final DataComponent dataComponent;

    /**
     * Never wrapped in a provider; only userController() uses it, handing the supplier itself to
     * the controller without calling get().
     */
    private final Supplier<AvatarStorage> avatars;

    /**
     * Passed on unevaluated to AccountSessionController; this component never calls getAsBoolean
     * itself.
     */
    private final BooleanSupplier installed;

    private final AccountComponentImpl accountComponentImpl = this;

    /**
     * Provider fields are set by initialize() and initialize2() rather than in their declarations,
     * and each one stays null until the pass that assigns it has run.
     */
    Provider<BooleanSupplier> installedProvider;

    Provider<Supplier<PublicWebSiteInfo>> siteProvider;

    Provider<BooleanSupplier> staticHtmlProvider;

    Provider<DataComponent> dataComponentProvider;

    Provider<DataSourceWrapper> dataSourceWrapperProvider;

    Provider<UserRepository> userRepositoryProvider;

    Provider<UserPreferenceStore> userPreferenceStoreProvider;

    Provider<AdminTokenService> adminTokenServiceProvider;

    Provider<Supplier<Set<String>>> cacheableApiUrisProvider;

    Provider<MfaService> mfaServiceProvider;

    Provider<ServiceComponent> servicesComponentProvider;

    Provider<WebsiteKvService> getWebsiteKvServiceProvider;

    Provider<WebSiteRepository> webSiteRepositoryProvider;

    Provider<WebSiteService> webSiteServiceProvider;

    Provider<UserPreferenceService> userPreferenceServiceProvider;

    Provider<AdminUserRepository> adminUserRepositoryProvider;

    Provider<UserService> userServiceProvider;

    Provider<Supplier<String>> siteHostProvider;

    Provider<UserPasskeyRepository> userPasskeyRepositoryProvider;

    Provider<UserPasskeyChallengeRepository> userPasskeyChallengeRepositoryProvider;

    /**
     * Typed as the concrete DistributedLock_Factory because createFactoryProvider needs it to
     * build the DistributedLock.Factory provider below.
     */
    DistributedLock_Factory distributedLockProvider;

    Provider<DistributedLock.Factory> factoryProvider;

    Provider<PasskeyService> passkeyServiceProvider;

    Provider<AccountProfileService> accountProfileServiceProvider;

    Provider<AccountIdentityRepository> accountIdentityRepositoryProvider;

    Provider<AccountIdentityService> accountIdentityServiceProvider;

    Provider<AdminRequestIdentity> adminRequestIdentityProvider;

    Provider<LogRepository> logRepositoryProvider;

    Provider<AccountPermissionService> accountPermissionServiceProvider;

    Provider<Supplier<Integer>> listenerPortProvider;

    Provider<Supplier<String>> contextPathProvider;

    Provider<BackendServerUrl> backendServerUrlProvider;

    Provider<AdminRouteAuthorizer> adminRouteAuthorizerProvider;

    Provider<Supplier<String>> buildIdProvider;

    Provider<WebsiteCacheService> websiteCacheServiceProvider;

    Provider<MessageCenterStateService> messageCenterStateServiceProvider;

    Provider<AdminPageDataFactory> adminPageDataFactoryProvider;

    Provider<SecurityStore> securityStoreProvider;

    Provider<MemberService> memberServiceProvider;

    Provider<AdminAuditService> adminAuditServiceProvider;

    /**
     * The three plain fields are stored first, then the two passes run. initialize2 reads
     * providers that initialize assigns, for example dataSourceWrapperProvider, siteHostProvider,
     * webSiteRepositoryProvider, userServiceProvider and accountIdentityRepositoryProvider.
     * Swapping the calls would hand null providers to the factories, which would then fail on
     * their first get().
     */
    AccountComponentImpl(DataComponent dataComponentParam,
        ServiceComponent servicesComponentParam, BooleanSupplier installedParam,
        Supplier<AvatarStorage> avatarsParam, Supplier<Set<String>> cacheableApiUrisParam,
        Supplier<PublicWebSiteInfo> siteParam, Supplier<String> buildIdParam,
        Supplier<Integer> listenerPortParam, Supplier<String> contextPathParam) {
      this.dataComponent = dataComponentParam;
      this.avatars = avatarsParam;
      this.installed = installedParam;
      initialize(dataComponentParam, servicesComponentParam, installedParam, avatarsParam, cacheableApiUrisParam, siteParam, buildIdParam, listenerPortParam, contextPathParam);
      initialize2(dataComponentParam, servicesComponentParam, installedParam, avatarsParam, cacheableApiUrisParam, siteParam, buildIdParam, listenerPortParam, contextPathParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final DataComponent dataComponentParam,
        final ServiceComponent servicesComponentParam, final BooleanSupplier installedParam,
        final Supplier<AvatarStorage> avatarsParam, final Supplier<Set<String>> cacheableApiUrisParam,
        final Supplier<PublicWebSiteInfo> siteParam, final Supplier<String> buildIdParam,
        final Supplier<Integer> listenerPortParam, final Supplier<String> contextPathParam) {
      // InstanceFactory wraps a value already in hand, so get() returns the very supplier passed
      // to create(); the supplier is not invoked during wiring.
      this.installedProvider = InstanceFactory.create(installedParam);
      this.siteProvider = InstanceFactory.create(siteParam);
      // Derived from the site supplier by AccountModule and not wrapped in DoubleCheck, so every
      // get() calls the module method anew.
      this.staticHtmlProvider = AccountModule_StaticHtmlFactory.create(siteProvider);
      this.dataComponentProvider = InstanceFactory.create(dataComponentParam);
      // Every repository in both passes draws its data source from this provider, which in turn
      // asks the DataComponent.
      this.dataSourceWrapperProvider = (Provider) DataBindingsModule_DataSourceFactory.create(dataComponentProvider);
      this.userRepositoryProvider = (Provider) UserRepository_Factory.create(dataSourceWrapperProvider);
      this.userPreferenceStoreProvider = (Provider) UserPreferenceStore_Factory.create(userRepositoryProvider);
      // The session timeout comes from AccountModule with no inputs. DoubleCheck makes the first
      // tokens() or sessionController() call construct the token service, and every later call
      // reuses that instance.
      this.adminTokenServiceProvider = DoubleCheck.provider((Provider) AdminTokenService_Factory.create(AccountModule_SessionTimeoutMinutesFactory.create(), installedProvider, staticHtmlProvider, userRepositoryProvider, userPreferenceStoreProvider));
      this.cacheableApiUrisProvider = InstanceFactory.create(cacheableApiUrisParam);
      // MFA needs only the user repository, so it can be created before the user service that
      // depends on it.
      this.mfaServiceProvider = DoubleCheck.provider(MfaService_Factory.create(userRepositoryProvider));
      this.servicesComponentProvider = InstanceFactory.create(servicesComponentParam);
      this.getWebsiteKvServiceProvider = (Provider) ServiceBindingsModule_WebsiteKvFactory.create(servicesComponentProvider);
      this.webSiteRepositoryProvider = (Provider) WebSiteRepository_Factory.create(dataSourceWrapperProvider);
      // WebSiteService combines the key-value service taken from ServiceComponent with the
      // WebSiteRepository. User preferences, on the next line, build on this shared instance.
      this.webSiteServiceProvider = DoubleCheck.provider((Provider) WebSiteService_Factory.create(getWebsiteKvServiceProvider, webSiteRepositoryProvider));
      this.userPreferenceServiceProvider = DoubleCheck.provider(UserPreferenceService_Factory.create(webSiteServiceProvider, userPreferenceStoreProvider));
      this.adminUserRepositoryProvider = AdminUserRepository_Factory.create(dataSourceWrapperProvider);
      // UserService is shared by the passkey, profile and member services and by two controllers;
      // DoubleCheck ensures they all hold the same object. It must come after the MFA and
      // preference providers it receives.
      this.userServiceProvider = DoubleCheck.provider(UserService_Factory.create(cacheableApiUrisProvider, mfaServiceProvider, userPreferenceServiceProvider, adminUserRepositoryProvider));
      // The site host is computed from the same site supplier as staticHtmlProvider, again without
      // caching.
      this.siteHostProvider = AccountModule_SiteHostFactory.create(siteProvider);
      this.userPasskeyRepositoryProvider = UserPasskeyRepository_Factory.create(dataSourceWrapperProvider);
      this.userPasskeyChallengeRepositoryProvider = UserPasskeyChallengeRepository_Factory.create(dataSourceWrapperProvider);
      // The lock binding is turned into a DistributedLock.Factory, so PasskeyService receives a
      // factory backed by WebSiteRepository rather than a single lock.
      this.distributedLockProvider = DistributedLock_Factory.create(webSiteRepositoryProvider);
      this.factoryProvider = DistributedLock_Factory_Impl.createFactoryProvider(distributedLockProvider);
      this.passkeyServiceProvider = DoubleCheck.provider(PasskeyService_Factory.create(siteHostProvider, userServiceProvider, userRepositoryProvider, userPasskeyRepositoryProvider, userPasskeyChallengeRepositoryProvider, factoryProvider));
      // The profile service depends on the passkey service, so passkeyServiceProvider must already
      // be assigned when this line runs.
      this.accountProfileServiceProvider = DoubleCheck.provider(AccountProfileService_Factory.create(userServiceProvider, passkeyServiceProvider));
      // The last field this pass sets; initialize2 starts by wrapping it into the identity
      // service.
      this.accountIdentityRepositoryProvider = (Provider) AccountIdentityRepository_Factory.create(dataSourceWrapperProvider);
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final DataComponent dataComponentParam,
        final ServiceComponent servicesComponentParam, final BooleanSupplier installedParam,
        final Supplier<AvatarStorage> avatarsParam, final Supplier<Set<String>> cacheableApiUrisParam,
        final Supplier<PublicWebSiteInfo> siteParam, final Supplier<String> buildIdParam,
        final Supplier<Integer> listenerPortParam, final Supplier<String> contextPathParam) {
      // The identity service feeds AdminRequestIdentity, which every controller method receives.
      this.accountIdentityServiceProvider = DoubleCheck.provider((Provider) AccountIdentityService_Factory.create(accountIdentityRepositoryProvider));
      this.adminRequestIdentityProvider = DoubleCheck.provider(AdminRequestIdentity_Factory.create(accountIdentityServiceProvider));
      this.logRepositoryProvider = (Provider) LogRepository_Factory.create(dataSourceWrapperProvider);
      // Permissions rest on LogRepository alone; both the route authorizer and MemberService take
      // this same shared instance.
      this.accountPermissionServiceProvider = DoubleCheck.provider((Provider) AccountPermissionService_Factory.create(logRepositoryProvider));
      this.listenerPortProvider = InstanceFactory.create(listenerPortParam);
      this.contextPathProvider = InstanceFactory.create(contextPathParam);
      // BackendServerUrl combines the listener port and context path suppliers with the site host
      // and WebSiteRepository; AdminRouteAuthorizer then receives this shared instance along with
      // the permission service.
      this.backendServerUrlProvider = DoubleCheck.provider((Provider) BackendServerUrl_Factory.create(listenerPortProvider, contextPathProvider, siteHostProvider, webSiteRepositoryProvider));
      this.adminRouteAuthorizerProvider = DoubleCheck.provider(AdminRouteAuthorizer_Factory.create(accountPermissionServiceProvider, backendServerUrlProvider));
      this.buildIdProvider = InstanceFactory.create(buildIdParam);
      // The website cache comes from DataComponent through a module method and is not wrapped in
      // DoubleCheck here.
      this.websiteCacheServiceProvider = (Provider) DataBindingsModule_WebsiteCacheFactory.create(dataComponentProvider);
      this.messageCenterStateServiceProvider = DoubleCheck.provider((Provider) MessageCenterStateService_Factory.create(websiteCacheServiceProvider, webSiteRepositoryProvider));
      // AdminPageDataFactory takes the site supplier, the build id and the message-center state,
      // and all four controller methods pass in this one instance.
      this.adminPageDataFactoryProvider = DoubleCheck.provider(AdminPageDataFactory_Factory.create(siteProvider, buildIdProvider, messageCenterStateServiceProvider));
      // SecurityStore is built straight from the data source and is then shared with
      // MemberService.
      this.securityStoreProvider = DoubleCheck.provider(SecurityStore_Factory.create(dataSourceWrapperProvider));
      this.memberServiceProvider = DoubleCheck.provider(MemberService_Factory.create(securityStoreProvider, userServiceProvider, accountPermissionServiceProvider));
      // The audit service uses the same key-value provider as WebSiteService. No accessor in this
      // class returns it, so only the user, member and session controllers reach it.
      this.adminAuditServiceProvider = DoubleCheck.provider((Provider) AdminAuditService_Factory.create(getWebsiteKvServiceProvider));
    }

    /**
     * Not memoised: each call asks the data module again, and userController() is its only caller.
     */
    CacheService cacheService() {
      return DataBindingsModule_CacheFactory.cache(dataComponent);
    }

    /**
     * Exposes AdminTokenService under the TokenService type; sessionController() passes on the
     * same instance.
     */
    @Override
    public TokenService tokens() {
      return adminTokenServiceProvider.get();
    }

    /**
     * Like every accessor below, this returns the DoubleCheck instance, building it and any scoped
     * dependencies still missing on the first call; later calls return the same object.
     */
    @Override
    public UserService users() {
      return userServiceProvider.get();
    }

    @Override
    public AccountProfileService profiles() {
      return accountProfileServiceProvider.get();
    }

    @Override
    public PasskeyService passkeys() {
      return passkeyServiceProvider.get();
    }

    @Override
    public MfaService mfa() {
      return mfaServiceProvider.get();
    }

    @Override
    public UserPreferenceService preferences() {
      return userPreferenceServiceProvider.get();
    }

    @Override
    public AccountIdentityService identities() {
      return accountIdentityServiceProvider.get();
    }

    @Override
    public AdminRequestIdentity requestIdentity() {
      return adminRequestIdentityProvider.get();
    }

    @Override
    public AdminRouteAuthorizer routeAuthorizer() {
      return adminRouteAuthorizerProvider.get();
    }

    @Override
    public AccountPermissionService permissions() {
      return accountPermissionServiceProvider.get();
    }

    @Override
    public AdminPageDataFactory pages() {
      return adminPageDataFactoryProvider.get();
    }

    @Override
    public BackendServerUrl backend() {
      return backendServerUrlProvider.get();
    }

    @Override
    public SecurityStore security() {
      return securityStoreProvider.get();
    }

    @Override
    public MemberService members() {
      return memberServiceProvider.get();
    }

    /**
     * A new controller is built on each call, but apart from cacheService() and the avatars
     * supplier, every argument is the component's shared instance. Controllers made one after
     * another therefore reference the same services.
     */
    @Override
    public AdminUserController userController() {
      return new AdminUserController(userServiceProvider.get(), accountProfileServiceProvider.get(), cacheService(), avatars, adminPageDataFactoryProvider.get(), passkeyServiceProvider.get(), mfaServiceProvider.get(), userPreferenceServiceProvider.get(), adminAuditServiceProvider.get(), adminRequestIdentityProvider.get());
    }

    @Override
    public MemberController memberController() {
      // Unlike the other controllers, this one takes the route authorizer, which brings
      // BackendServerUrl and the permission service into the member pages.
      return new MemberController(adminRouteAuthorizerProvider.get(), adminRequestIdentityProvider.get(), adminPageDataFactoryProvider.get(), memberServiceProvider.get(), adminAuditServiceProvider.get());
    }

    @Override
    public AccessController accessController() {
      // Needs only page data and the request identity, so building it creates no user, passkey or
      // audit service.
      return new AccessController(adminPageDataFactoryProvider.get(), adminRequestIdentityProvider.get());
    }

    @Override
    public AccountSessionController sessionController() {
      // installed is passed as the raw BooleanSupplier rather than through installedProvider, so
      // the controller holds the caller's supplier and gets a fresh value each time it calls it.
      return new AccountSessionController(userServiceProvider.get(), adminTokenServiceProvider.get(), installed, adminPageDataFactoryProvider.get(), passkeyServiceProvider.get(), adminAuditServiceProvider.get(), adminRequestIdentityProvider.get());
    }
  }
}

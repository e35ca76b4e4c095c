/*
 * Supplies OAuthAdminController instances to Dagger's dependency graph. The five providers are
 * stored when the factory is built. Each get() call asks every provider for one value and passes
 * the results to newInstance, which calls the controller constructor. The constructor is private,
 * so create is the only way to obtain a factory. newInstance lets a caller that already holds the
 * five dependencies build a controller without going through providers.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.OAuthService;
import com.syrodor.admin.business.service.PersonalAccessTokenService;
import com.syrodor.admin.web.security.AdminRequestIdentity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class OAuthAdminController_Factory implements Factory<OAuthAdminController> {
    /**
     * Providers are held rather than their values, so no dependency is fetched until get() runs.
     */
    private final Provider<OAuthService> serviceProvider;

    private final Provider<AdminPageDataFactory> pagesProvider;

    private final Provider<AdminAuditService> adminAuditServiceProvider;

    private final Provider<PersonalAccessTokenService.Factory> personalTokensProvider;

    private final Provider<AdminRequestIdentity> requestIdentityProvider;

    private OAuthAdminController_Factory(Provider<OAuthService> serviceProvider,
            Provider<AdminPageDataFactory> pagesProvider,
            Provider<AdminAuditService> adminAuditServiceProvider,
            Provider<PersonalAccessTokenService.Factory> personalTokensProvider,
            Provider<AdminRequestIdentity> requestIdentityProvider) {
        this.serviceProvider = serviceProvider;
        this.pagesProvider = pagesProvider;
        this.adminAuditServiceProvider = adminAuditServiceProvider;
        this.personalTokensProvider = personalTokensProvider;
        this.requestIdentityProvider = requestIdentityProvider;
    }

    /**
     * A new controller is constructed on every call, and each provider is queried again each time.
     * Whether the controller gets shared or fresh dependencies therefore depends on how each
     * provider is bound.
     */
    @Override
    public OAuthAdminController get() {
        return newInstance(serviceProvider.get(), pagesProvider.get(), adminAuditServiceProvider.get(), personalTokensProvider.get(), requestIdentityProvider.get());
    }

    public static OAuthAdminController_Factory create(Provider<OAuthService> serviceProvider,
            Provider<AdminPageDataFactory> pagesProvider,
            Provider<AdminAuditService> adminAuditServiceProvider,
            Provider<PersonalAccessTokenService.Factory> personalTokensProvider,
            Provider<AdminRequestIdentity> requestIdentityProvider) {
        return new OAuthAdminController_Factory(serviceProvider, pagesProvider, adminAuditServiceProvider, personalTokensProvider, requestIdentityProvider);
    }

    /**
     * The parameters are passed straight through in the order the controller constructor expects.
     * Reordering them here or in get() would hand one service to the wrong slot wherever two
     * parameter types match.
     */
    public static OAuthAdminController newInstance(OAuthService service, AdminPageDataFactory pages,
            AdminAuditService adminAuditService,
            PersonalAccessTokenService.Factory personalTokens,
            AdminRequestIdentity requestIdentity) {
        return new OAuthAdminController(service, pages, adminAuditService, personalTokens, requestIdentity);
    }
}

/*
 * Builds WebhookController instances for Dagger's graph. It works the same way as the other
 * controller factories: create wraps five providers in a private-constructor factory, and get()
 * resolves all five on every call. The resolved values are passed through newInstance into the
 * controller constructor. The argument order here starts with the page-data factory and ends with
 * the audit service. That order differs from the OAuth controller's factory, so the two classes'
 * parameter lists must not be read as interchangeable.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.AccountPermissionService;
import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.WebhookService;
import com.syrodor.admin.web.security.AdminRequestIdentity;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WebhookController_Factory implements Factory<WebhookController> {
    /**
     * Each field keeps the provider for one constructor argument, and get() resolves it lazily.
     */
    private final Provider<AdminPageDataFactory> pagesProvider;

    private final Provider<AccountPermissionService> permissionServiceProvider;

    private final Provider<AdminRequestIdentity> requestIdentityProvider;

    private final Provider<WebhookService> webhookServiceProvider;

    private final Provider<AdminAuditService> adminAuditServiceProvider;

    private WebhookController_Factory(Provider<AdminPageDataFactory> pagesProvider,
            Provider<AccountPermissionService> permissionServiceProvider,
            Provider<AdminRequestIdentity> requestIdentityProvider,
            Provider<WebhookService> webhookServiceProvider,
            Provider<AdminAuditService> adminAuditServiceProvider) {
        this.pagesProvider = pagesProvider;
        this.permissionServiceProvider = permissionServiceProvider;
        this.requestIdentityProvider = requestIdentityProvider;
        this.webhookServiceProvider = webhookServiceProvider;
        this.adminAuditServiceProvider = adminAuditServiceProvider;
    }

    /**
     * Resolves pages, permission service, request identity, webhook service and audit service in
     * that order. It then builds a new WebhookController, so repeated calls never return the same
     * controller instance.
     */
    @Override
    public WebhookController get() {
        return newInstance(pagesProvider.get(), permissionServiceProvider.get(), requestIdentityProvider.get(), webhookServiceProvider.get(), adminAuditServiceProvider.get());
    }

    /**
     * Static entry point for obtaining the factory, since the constructor is private. The
     * providers are stored as given, without being checked or resolved here.
     */
    public static WebhookController_Factory create(Provider<AdminPageDataFactory> pagesProvider,
            Provider<AccountPermissionService> permissionServiceProvider,
            Provider<AdminRequestIdentity> requestIdentityProvider,
            Provider<WebhookService> webhookServiceProvider,
            Provider<AdminAuditService> adminAuditServiceProvider) {
        return new WebhookController_Factory(pagesProvider, permissionServiceProvider, requestIdentityProvider, webhookServiceProvider, adminAuditServiceProvider);
    }

    /**
     * Callers holding ready dependencies can build a controller directly. The order must match the
     * WebhookController constructor exactly.
     */
    public static WebhookController newInstance(AdminPageDataFactory pages,
            AccountPermissionService permissionService, AdminRequestIdentity requestIdentity,
            WebhookService webhookService, AdminAuditService adminAuditService) {
        return new WebhookController(pages, permissionService, requestIdentity, webhookService, adminAuditService);
    }
}

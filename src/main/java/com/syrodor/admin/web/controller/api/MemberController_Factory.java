/*
 * Supplies MemberController instances to Dagger from five providers: the route authorizer, request
 * identity, page data factory, member service and audit service. create() stores the providers,
 * and get() resolves each one and forwards the results to newInstance, which calls the controller
 * constructor. Nothing here keeps the controller, so every get() call yields a new one.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.MemberService;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.admin.web.security.AdminRouteAuthorizer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MemberController_Factory implements Factory<MemberController> {
  private final Provider<AdminRouteAuthorizer> authorizerProvider;

  private final Provider<AdminRequestIdentity> requestIdentityProvider;

  private final Provider<AdminPageDataFactory> pagesProvider;

  private final Provider<MemberService> serviceProvider;

  private final Provider<AdminAuditService> adminAuditServiceProvider;

  // Reachable only through create(). The providers stay unresolved until get() is called.
  private MemberController_Factory(Provider<AdminRouteAuthorizer> authorizerProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider,
      Provider<AdminPageDataFactory> pagesProvider, Provider<MemberService> serviceProvider,
      Provider<AdminAuditService> adminAuditServiceProvider) {
    this.authorizerProvider = authorizerProvider;
    this.requestIdentityProvider = requestIdentityProvider;
    this.pagesProvider = pagesProvider;
    this.serviceProvider = serviceProvider;
    this.adminAuditServiceProvider = adminAuditServiceProvider;
  }

  @Override
  public MemberController get() {
    // Asks each provider for a value in constructor order every time. An exception from any
    // provider stops construction before the controller exists.
    return newInstance(authorizerProvider.get(), requestIdentityProvider.get(), pagesProvider.get(), serviceProvider.get(), adminAuditServiceProvider.get());
  }

  // The parameter order here must match the constructor's, because the values are passed on by
  // position.
  public static MemberController_Factory create(Provider<AdminRouteAuthorizer> authorizerProvider,
      Provider<AdminRequestIdentity> requestIdentityProvider,
      Provider<AdminPageDataFactory> pagesProvider, Provider<MemberService> serviceProvider,
      Provider<AdminAuditService> adminAuditServiceProvider) {
    return new MemberController_Factory(authorizerProvider, requestIdentityProvider, pagesProvider, serviceProvider, adminAuditServiceProvider);
  }

  // Direct construction path for callers that already hold all five dependencies. The values are
  // passed through unchecked.
  public static MemberController newInstance(AdminRouteAuthorizer authorizer,
      AdminRequestIdentity requestIdentity, AdminPageDataFactory pages, MemberService service,
      AdminAuditService adminAuditService) {
    return new MemberController(authorizer, requestIdentity, pages, service, adminAuditService);
  }
}

/*
 * Declares a singleton-scoped Dagger component that builds the admin account layer from the data
 * and service binding modules plus AccountModule, and hands out its services, security helpers and
 * API controllers through accessor methods. Callers can only obtain it through the nested Factory,
 * which takes the data and service components and a set of suppliers as bound instances.
 * AccountModule reads the site-info supplier each time its lambdas run, so those values reflect
 * the site info at the moment of the call rather than when the graph was created.
 */
package com.syrodor.admin.web.di.account;

import com.syrodor.admin.business.account.AvatarStorage;
import com.syrodor.admin.business.security.SecurityStore;
import com.syrodor.admin.business.service.AccountIdentityService;
import com.syrodor.admin.business.service.AccountPermissionService;
import com.syrodor.admin.business.service.AccountProfileService;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.MemberService;
import com.syrodor.admin.business.service.MfaService;
import com.syrodor.admin.business.service.PasskeyService;
import com.syrodor.admin.business.service.UserPreferenceService;
import com.syrodor.admin.business.service.UserService;
import com.syrodor.admin.util.BackendServerUrl;
import com.syrodor.admin.web.controller.api.AccessController;
import com.syrodor.admin.web.controller.api.AccountSessionController;
import com.syrodor.admin.web.controller.api.AdminUserController;
import com.syrodor.admin.web.controller.api.MemberController;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.admin.web.security.AdminRouteAuthorizer;
import com.syrodor.business.di.ServiceBindingsModule;
import com.syrodor.business.di.ServiceComponent;
import com.syrodor.common.TokenService;
import com.syrodor.common.vo.PublicWebSiteInfo;
import com.syrodor.data.di.DataBindingsModule;
import com.syrodor.data.di.DataComponent;

import dagger.BindsInstance;
import dagger.Component;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

@Singleton
@Component(modules = {DataBindingsModule.class, ServiceBindingsModule.class, AccountModule.class})
public interface AccountComponent {
    // Resolved through the @Binds method in AccountModule, so this returns an AdminTokenService.
    TokenService tokens();

    UserService users();

    AccountProfileService profiles();

    PasskeyService passkeys();

    MfaService mfa();

    UserPreferenceService preferences();

    AccountIdentityService identities();

    AdminRequestIdentity requestIdentity();

    AdminRouteAuthorizer routeAuthorizer();

    AccountPermissionService permissions();

    AdminPageDataFactory pages();

    BackendServerUrl backend();

    SecurityStore security();

    MemberService members();

    // Controllers get their constructor dependencies from the three modules and the bound
    // instances; if any of those dependencies is missing, the component does not build.
    AdminUserController userController();

    MemberController memberController();

    AccessController accessController();

    AccountSessionController sessionController();

    @Component.Factory
    interface Factory {
        AccountComponent create(
                @BindsInstance DataComponent data,
                @BindsInstance ServiceComponent services,
                @BindsInstance BooleanSupplier installed,
                @BindsInstance Supplier<AvatarStorage> avatarStorage,
                @BindsInstance Supplier<Set<String>> enabledFeatures,
                @BindsInstance Supplier<PublicWebSiteInfo> siteInfoSupplier,
                @BindsInstance @Named("adminBuildId") Supplier<String> buildIdSupplier,
                @BindsInstance Supplier<Integer> listenerPort,
                @BindsInstance @Named("contextPath") Supplier<String> contextPathSupplier
        );
    }
}

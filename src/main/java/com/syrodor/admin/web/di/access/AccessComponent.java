/*
 * Declares a singleton-scoped Dagger component that builds the OAuth service, the OAuth admin and
 * webhook controllers, and the OAuth, bearer-token and MCP interceptors. It draws on the data,
 * service and account bindings modules and on AccessModule. Callers create it through the factory
 * by passing the three parent components and suppliers for the MCP flag, the admin action
 * dispatcher, content tools and the site title.
 */
package com.syrodor.admin.web.di.access;

import com.syrodor.admin.business.knowledge.ContentToolFactory;
import com.syrodor.admin.business.service.OAuthService;
import com.syrodor.admin.web.controller.api.OAuthAdminController;
import com.syrodor.admin.web.controller.api.WebhookController;
import com.syrodor.admin.web.di.account.AccountBindingsModule;
import com.syrodor.admin.web.di.account.AccountComponent;
import com.syrodor.admin.web.interceptor.AdminActionDispatcher;
import com.syrodor.admin.web.interceptor.BearerTokenInterceptor;
import com.syrodor.admin.web.interceptor.McpInterceptor;
import com.syrodor.admin.web.interceptor.OAuthInterceptor;
import com.syrodor.business.di.ServiceBindingsModule;
import com.syrodor.business.di.ServiceComponent;
import com.syrodor.data.di.DataBindingsModule;
import com.syrodor.data.di.DataComponent;

import dagger.BindsInstance;
import dagger.Component;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

@Singleton
@Component(modules = {DataBindingsModule.class, ServiceBindingsModule.class, AccountBindingsModule.class, AccessModule.class})
public interface AccessComponent {
    // The graph caches OAuthService, so every call on one component returns the same object.
    OAuthService oauth();

    // Each call builds a new controller, but it shares the component's OAuth and audit services.
    OAuthAdminController oauthController();

    WebhookController webhooks();

    OAuthInterceptor oauthInterceptor();

    BearerTokenInterceptor bearerTokens();

    McpInterceptor mcp();

    @Component.Factory
    interface Factory {
        /**
         * Each argument is bound as an instance, and the generated factory rejects null for any of
         * them.
         */
        AccessComponent create(
            @BindsInstance DataComponent data,
            @BindsInstance ServiceComponent services,
            @BindsInstance AccountComponent account,
            @BindsInstance BooleanSupplier mcpEnabled,
            @BindsInstance Supplier<AdminActionDispatcher> dispatcher,
            @BindsInstance Supplier<ContentToolFactory> tools,
            @BindsInstance @Named("siteTitle") Supplier<String> title
        );
    }
}

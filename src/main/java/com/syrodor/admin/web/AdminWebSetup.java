package com.syrodor.admin.web;

import com.hibegin.http.server.config.ServerConfig;
import com.hibegin.http.server.di.SwsBindings;
import com.syrodor.admin.business.content.ArticleConversationBindings;
import com.syrodor.admin.business.content.ArticleEditorDecorator;
import com.syrodor.admin.util.AdminStaticSiteSsePublisher;
import com.syrodor.admin.web.di.account.AccountComponent;
import com.syrodor.admin.web.di.account.DaggerAccountComponent;
import com.syrodor.admin.web.di.content.ContentComponent;
import com.syrodor.admin.web.di.content.DaggerContentComponent;
import com.syrodor.admin.web.interceptor.AdminActionDispatcher;
import com.syrodor.admin.web.interceptor.AdminInterceptor;
import com.syrodor.admin.web.interceptor.AdminInterceptorSupport;
import com.syrodor.admin.web.interceptor.AdminLoginInterceptor;
import com.syrodor.business.di.ServiceComponent;
import com.syrodor.business.service.MarkdownRenderer;
import com.syrodor.common.CacheService;
import com.syrodor.common.SyroDorConfig;
import com.syrodor.common.TokenService;
import com.syrodor.data.di.DataComponent;
import com.syrodor.web.WebSetup;

import java.util.Objects;
import java.util.Set;

/**
 * The admin module: binds the admin components, each made on first use, and registers the admin interceptors:
 * the sign-in paths first, then every other admin path, which needs an admin session.
 */
public class AdminWebSetup implements WebSetup {
    private final SyroDorConfig config;

    public AdminWebSetup(SyroDorConfig config) {
        this.config = config;
    }

    @Override
    public void setup() {
        ServerConfig serverConfig = config.getServerConfig();
        SwsBindings bindings = serverConfig.getBindings();
        bindings.singleton(AccountComponent.class, r -> DaggerAccountComponent.factory().create(
                        r.get(DataComponent.class),
                        r.get(ServiceComponent.class),
                        config::isInstalled,
                        () -> null,
                        Set::of,
                        () -> r.get(CacheService.class).getPublicWebSiteInfo(),
                        () -> Objects.toString(AdminWebSetup.class.getPackage().getImplementationVersion(), ""),
                        serverConfig::getPort,
                        serverConfig::getContextPath))
                .singleton(ContentComponent.class, r -> DaggerContentComponent.factory().create(
                        () -> null,
                        r.get(DataComponent.class),
                        r.get(ServiceComponent.class),
                        r.get(AccountComponent.class),
                        () -> ArticleConversationBindings.NONE,
                        () -> ArticleEditorDecorator.NONE,
                        () -> null,
                        () -> null,
                        new AdminStaticSiteSsePublisher(),
                        new MarkdownRenderer()))
                .singleton(TokenService.class, r -> r.get(AccountComponent.class).tokens())
                .singleton(AdminActionDispatcher.class, r -> new AdminActionDispatcher())
                .singleton(AdminInterceptor.class, r -> {
                    AccountComponent account = r.get(AccountComponent.class);
                    return new AdminInterceptor(() -> r.get(TokenService.class), () -> r.get(AdminActionDispatcher.class),
                            config::isInstalled, account.preferences(), account.routeAuthorizer(), account.requestIdentity());
                });
        AdminLoginInterceptor login = new AdminLoginInterceptor(() -> bindings.build().get(TokenService.class));
        serverConfig.addInterceptor(AdminInterceptorSupport.answering(() -> login));
        serverConfig.addInterceptor(AdminInterceptorSupport.answering(() -> bindings.build().get(AdminInterceptor.class)));
    }
}

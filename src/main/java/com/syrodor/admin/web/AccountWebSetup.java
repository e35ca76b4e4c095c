/*
 * Registers the sign-in controller with the server. A binding hands out the AccountComponent's
 * session controller for each request, then five paths are routed to that controller's actions.
 */
package com.syrodor.admin.web;

import com.hibegin.http.server.config.ServerConfig;
import com.hibegin.http.server.web.Router;
import com.syrodor.admin.web.controller.api.AccountSessionController;
import com.syrodor.admin.web.di.account.AccountComponent;
import com.syrodor.web.WebSetup;

/**
 * The accounts module: the sign-in routes.
 */
public class AccountWebSetup implements WebSetup {
    private final ServerConfig serverConfig;

    public AccountWebSetup(ServerConfig serverConfig) {
        this.serverConfig = serverConfig;
    }

    @Override
    public void setup() {
        // The controller is taken from AccountComponent at request time, so that component must be
        // bound before the first sign-in request arrives.
        serverConfig.getBindings().controller(AccountSessionController.class,
                (r, request, response) -> r.get(AccountComponent.class).sessionController());
        Router router = serverConfig.getRouter();
        // Actions are named by string, so renaming a controller method needs the matching change
        // in these mappings.
        router.addMapper("/admin/login", AccountSessionController.class, "loginPage");
        router.addMapper("/admin/logout", AccountSessionController.class, "logout");
        router.addMapper("/api/admin/login", AccountSessionController.class, "login");
        router.addMapper("/api/admin/passkey/authentication/options", AccountSessionController.class,
                "passkeyAuthenticationOptions");
        router.addMapper("/api/admin/passkey/authentication/verify", AccountSessionController.class,
                "passkeyAuthenticationVerify");
    }
}

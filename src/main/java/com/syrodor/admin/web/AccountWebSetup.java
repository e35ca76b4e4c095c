package com.syrodor.admin.web;

import com.hibegin.common.dao.DataSourceWrapper;
import com.hibegin.http.server.config.ServerConfig;
import com.hibegin.http.server.web.Router;
import com.syrodor.admin.web.controller.api.AccountSessionController;
import com.syrodor.admin.web.di.account.AccountComponent;
import com.syrodor.common.SyroDorConfig;
import com.syrodor.web.WebSetup;

import java.sql.SQLException;

/**
 * The accounts module: the sign-in routes, and at first start the administrator from the settings
 * SYRODOR_ADMIN_USER and SYRODOR_ADMIN_PASSWORD.
 */
public class AccountWebSetup implements WebSetup {
    private final ServerConfig serverConfig;

    public AccountWebSetup(ServerConfig serverConfig) {
        this.serverConfig = serverConfig;
    }

    @Override
    public void setup() {
        serverConfig.getBindings().controller(AccountSessionController.class,
                (r, request, response) -> r.get(AccountComponent.class).sessionController());
        Router router = serverConfig.getRouter();
        router.addMapper("/admin/login", AccountSessionController.class, "loginPage");
        router.addMapper("/admin/logout", AccountSessionController.class, "logout");
        router.addMapper("/api/admin/login", AccountSessionController.class, "login");
        router.addMapper("/api/admin/passkey/authentication/options", AccountSessionController.class,
                "passkeyAuthenticationOptions");
        router.addMapper("/api/admin/passkey/authentication/verify", AccountSessionController.class,
                "passkeyAuthenticationVerify");
    }

    @Override
    public void beforeDatabaseReady(DataSourceWrapper dataSource) throws SQLException {
        serverConfig.getBindings().build().get(AccountComponent.class).users().createFirstAdministrator(
                SyroDorConfig.setting("SYRODOR_ADMIN_USER", ""), SyroDorConfig.setting("SYRODOR_ADMIN_PASSWORD", ""));
    }
}

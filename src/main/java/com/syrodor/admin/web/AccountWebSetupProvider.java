/*
 * Declares the "admin-account" web setup at order 110 with "admin" as its required module, and
 * builds an AccountWebSetup from the context's server configuration.
 */
package com.syrodor.admin.web;

import com.syrodor.web.WebSetup;
import com.syrodor.web.WebSetupContext;
import com.syrodor.web.WebSetupProvider;

import java.util.Set;

public class AccountWebSetupProvider implements WebSetupProvider {

    public String name() {
        return "admin-account";
    }

    public int order() {
        return 110;
    }

    public Set<String> requiredModules() {
        return Set.of("admin");
    }

    public WebSetup create(WebSetupContext context) {
        return new AccountWebSetup(context.getSyroDorConfig().getServerConfig());
    }
}

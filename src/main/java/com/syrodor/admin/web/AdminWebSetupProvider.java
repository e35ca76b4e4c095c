/*
 * Registers the admin web setup under the name "admin" with order 100, declares that it needs the
 * data and services modules, and builds an AdminWebSetup from the context's configuration.
 */
package com.syrodor.admin.web;

import com.syrodor.web.WebSetup;
import com.syrodor.web.WebSetupContext;
import com.syrodor.web.WebSetupProvider;

import java.util.Set;

public class AdminWebSetupProvider implements WebSetupProvider {

    @Override
    public String name() {
        return "admin";
    }

    @Override
    public int order() {
        return 100;
    }

    @Override
    public Set<String> requiredModules() {
        return Set.of("data", "services");
    }

    @Override
    public WebSetup create(WebSetupContext context) {
        return new AdminWebSetup(context.getSyroDorConfig());
    }
}

/*
 * Registers the content web module as "admin-content" with order 120, requires the "admin" and
 * "admin-account" modules, and builds a ContentWebSetup from the context's server config.
 */
package com.syrodor.admin.web;

import com.syrodor.web.WebSetup;
import com.syrodor.web.WebSetupContext;
import com.syrodor.web.WebSetupProvider;

import java.util.Set;

public class ContentWebSetupProvider implements WebSetupProvider {

    @Override
    public String name() {
        return "admin-content";
    }

    @Override
    public int order() {
        return 120;
    }

    @Override
    public Set<String> requiredModules() {
        return Set.of("admin", "admin-account");
    }

    @Override
    public WebSetup create(WebSetupContext context) {
        return new ContentWebSetup(context.getSyroDorConfig().getServerConfig());
    }
}

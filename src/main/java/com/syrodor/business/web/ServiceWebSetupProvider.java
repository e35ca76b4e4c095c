/*
 * Makes ServiceWebSetup discoverable as the "services" setup, ordered at 10 and depending on the
 * "data" module, and builds a fresh setup for each context it receives.
 */
package com.syrodor.business.web;

import com.syrodor.web.WebSetup;
import com.syrodor.web.WebSetupContext;
import com.syrodor.web.WebSetupProvider;

import java.util.Set;

public final class ServiceWebSetupProvider implements WebSetupProvider {
    @Override
    public String name() {
        return "services";
    }

    @Override
    public int order() {
        return 10;
    }

    @Override
    public Set<String> requiredModules() {
        return Set.of("data");
    }

    @Override
    public WebSetup create(WebSetupContext context) {
        return new ServiceWebSetup(context);
    }
}

/*
 * Registers the data module under the name data, with order 0 and no required modules, and creates
 * a new DataWebSetup for each context given.
 */
package com.syrodor.data.web;

import com.syrodor.web.WebSetup;
import com.syrodor.web.WebSetupContext;
import com.syrodor.web.WebSetupProvider;

import java.util.Set;

public final class DataWebSetupProvider implements WebSetupProvider {
    @Override
    public String name() {
        return "data";
    }

    @Override
    public int order() {
        return 0;
    }

    @Override
    public Set<String> requiredModules() {
        return Set.of();
    }

    @Override
    public WebSetup create(WebSetupContext context) {
        return new DataWebSetup(context);
    }
}

package com.syrodor.web;

import java.util.Set;

/**
 * Found through ServiceLoader: names a module, its place in the start order and the modules it needs.
 */
public interface WebSetupProvider {
    String name();

    int order();

    Set<String> requiredModules();

    WebSetup create(WebSetupContext context);
}

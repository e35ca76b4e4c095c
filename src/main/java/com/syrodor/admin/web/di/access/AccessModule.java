/*
 * Provides two issuer suppliers. The unqualified one reads the configured backend URL, and the
 * "mcpIssuer" one reads the OAuth service's issuer. Each method reference calls its target anew on
 * every get instead of capturing a value once.
 */
package com.syrodor.admin.web.di.access;

import com.syrodor.admin.business.service.OAuthService;
import com.syrodor.admin.util.BackendServerUrl;

import dagger.Provides;

import jakarta.inject.Named;

import java.util.function.Supplier;

@dagger.Module
public final class AccessModule {
    private AccessModule() {
    }

    @Provides
    static Supplier<String> issuer(BackendServerUrl backend) {
        return backend::configured;
    }

    @Provides
    @Named("mcpIssuer")
    static Supplier<String> mcpIssuer(OAuthService oauth) {
        return oauth::issuer;
    }
}

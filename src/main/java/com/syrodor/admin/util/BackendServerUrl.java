package com.syrodor.admin.util;

import com.hibegin.http.server.api.HttpRequest;
import com.syrodor.data.repository.WebSiteRepository;

import jakarta.inject.Inject;
import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.net.URI;
import java.util.function.Supplier;

/**
 * The address the admin back end is reached at.
 */
@Singleton
public class BackendServerUrl {

    @Inject
    public BackendServerUrl(Supplier<Integer> listenerPort, @Named("contextPath") Supplier<String> contextPath,
                            @Named("siteHost") Supplier<String> siteHost, WebSiteRepository websites) {
    }

    /** Refuses (IllegalArgumentException) a browser request whose Origin is not the host that it was sent to. */
    public void requireAdminRequestOrigin(HttpRequest request) {
        String origin = request.getHeader("Origin");
        if (origin == null) {
            return;
        }
        String authority;
        try {
            authority = URI.create(origin).getRawAuthority();
        } catch (IllegalArgumentException e) {
            authority = null;
        }
        if (authority == null || !authority.equalsIgnoreCase(request.getHeader("Host"))) {
            throw new IllegalArgumentException("admin.origin.refused");
        }
    }
}

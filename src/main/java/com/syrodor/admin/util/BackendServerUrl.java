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
    private final Supplier<Integer> listenerPort;
    private final Supplier<String> contextPath;
    private final Supplier<String> siteHost;

    @Inject
    public BackendServerUrl(Supplier<Integer> listenerPort, @Named("contextPath") Supplier<String> contextPath,
                            @Named("siteHost") Supplier<String> siteHost, WebSiteRepository websites) {
        this.listenerPort = listenerPort;
        this.contextPath = contextPath;
        this.siteHost = siteHost;
    }

    /** The back end's address: the site's host when one is set, else this machine's port; with the context path. */
    public String configured() {
        return resolve("http://127.0.0.1:" + listenerPort.get(), siteHost.get(), contextPath.get());
    }

    /** The site's host as an address (https when it names no scheme), else the fallback; with the path. */
    public static String resolve(String fallback, String host, String path) {
        return (host == null || host.isBlank() ? fallback : host.contains("://") ? host : "https://" + host) + path;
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

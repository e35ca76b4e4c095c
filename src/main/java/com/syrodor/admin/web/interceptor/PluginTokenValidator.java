package com.syrodor.admin.web.interceptor;

import com.hibegin.http.server.api.HttpRequest;
import com.syrodor.admin.business.exception.PermissionErrorException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Objects;
import java.util.function.Supplier;

/**
 * Checks that a request of the plugin host carries the plugin token in its X-Plugin-Token header; without a token
 * configured every request is refused.
 */
public class PluginTokenValidator {
    private final Supplier<String> token;

    public PluginTokenValidator(Supplier<String> token) {
        this.token = token;
    }

    public void validate(HttpRequest request) {
        String expected = Objects.toString(token.get(), "");
        String given = Objects.toString(request.getHeader("X-Plugin-Token"), "");
        if (expected.isEmpty() || !MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8),
                given.getBytes(StandardCharsets.UTF_8))) {
            throw new PermissionErrorException();
        }
    }
}

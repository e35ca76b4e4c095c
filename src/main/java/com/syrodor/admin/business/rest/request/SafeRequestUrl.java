package com.syrodor.admin.business.rest.request;

import com.syrodor.common.exception.ArgsException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.Set;

/**
 * A link that a request gives, trimmed and kept only when it is relative or http(s).
 */
final class SafeRequestUrl {
    private SafeRequestUrl() {
    }

    static String normalize(String url) {
        String value = url.trim();
        try {
            String scheme = new URI(value).getScheme();
            if (scheme != null && !Set.of("http", "https").contains(scheme.toLowerCase(Locale.ROOT))) {
                throw new ArgsException("url");
            }
        } catch (URISyntaxException e) {
            throw new ArgsException("url");
        }
        return value;
    }
}

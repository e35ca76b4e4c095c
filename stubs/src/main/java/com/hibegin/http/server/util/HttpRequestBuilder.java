/*
 * Stand-in for the web framework's builder of an in-process request, which the program hands to its own handlers.
 */
package com.hibegin.http.server.util;

import com.hibegin.http.HttpMethod;
import com.hibegin.http.server.ApplicationContext;
import com.hibegin.http.server.api.HttpRequest;
import com.hibegin.http.server.config.RequestConfig;
import com.hibegin.http.server.impl.SimpleHttpRequest;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HttpRequestBuilder {
    private HttpRequestBuilder() {
    }

    public static HttpRequest buildRequest(HttpMethod method, String uri, String host, String userAgent,
                                           RequestConfig requestConfig, ApplicationContext applicationContext) throws Exception {
        URI parsed = new URI(uri);
        String contextPath = applicationContext.getServerConfig().getContextPath();
        String path = parsed.getPath() == null ? "/" : parsed.getPath();
        if (!contextPath.isEmpty() && path.startsWith(contextPath)) {
            path = path.substring(contextPath.length());
        }
        Map<String, List<String>> headers = new LinkedHashMap<>();
        headers.put("Host", List.of(host));
        headers.put("User-Agent", List.of(userAgent));
        headers.put("X-Forwarded-Proto", List.of(requestConfig.isSsl() ? "https" : "http"));
        return new SimpleHttpRequest(method, path.isEmpty() ? "/" : path, parsed.getRawQuery(), headers, null,
                "127.0.0.1", applicationContext);
    }
}

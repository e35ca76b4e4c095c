/*
 * Stand-in for the web framework's request object: the parts of one request, read from the JDK server's exchange
 * or built in process by HttpRequestBuilder.
 */
package com.hibegin.http.server.impl;

import com.hibegin.http.HttpMethod;
import com.hibegin.http.server.ApplicationContext;
import com.hibegin.http.server.api.HttpRequest;

import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SimpleHttpRequest implements HttpRequest {
    private final HttpMethod method;
    private final String uri;
    private final Map<String, List<String>> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private final byte[] body;
    private final String remoteHost;
    private final ApplicationContext applicationContext;

    public SimpleHttpRequest(HttpMethod method, String uri, String query, Map<String, List<String>> headers, byte[] body,
                             String remoteHost, ApplicationContext applicationContext) {
        this.method = method;
        this.uri = uri;
        headers.forEach((name, values) -> this.headers.put(name.toLowerCase(Locale.ROOT), values));
        this.body = body;
        this.remoteHost = remoteHost;
        this.applicationContext = applicationContext;
        parseParams(query);
        String type = getHeader("Content-Type");
        if (body != null && type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            parseParams(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void parseParams(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int split = pair.indexOf('=');
            String name = URLDecoder.decode(split < 0 ? pair : pair.substring(0, split), StandardCharsets.UTF_8);
            String value = split < 0 ? "" : URLDecoder.decode(pair.substring(split + 1), StandardCharsets.UTF_8);
            params.putIfAbsent(name, value);
        }
    }

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public String getContextPath() {
        return applicationContext.getServerConfig().getContextPath();
    }

    @Override
    public HttpMethod getMethod() {
        return method;
    }

    @Override
    public String getParaToStr(String name) {
        return params.get(name);
    }

    @Override
    public String getHeader(String name) {
        List<String> values = headers.get(name.toLowerCase(Locale.ROOT));
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    @Override
    public String getCookieValue(String name) {
        List<String> values = headers.get("cookie");
        if (values == null) {
            return null;
        }
        for (String header : values) {
            for (String cookie : header.split(";")) {
                int split = cookie.indexOf('=');
                if (split > 0 && cookie.substring(0, split).trim().equals(name)) {
                    return cookie.substring(split + 1).trim();
                }
            }
        }
        return null;
    }

    @Override
    public String getRemoteHost() {
        return remoteHost;
    }

    @Override
    public ByteBuffer getRequestBodyByteBuffer() {
        return body == null || body.length == 0 ? null : ByteBuffer.wrap(body);
    }

    @Override
    public ApplicationContext getApplicationContext() {
        return applicationContext;
    }
}

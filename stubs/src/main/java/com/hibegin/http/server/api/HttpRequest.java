/*
 * Stand-in for the web framework's request: our own small replacement, written from the call sites.
 * getUri() is the path after the context path.
 */
package com.hibegin.http.server.api;

import com.hibegin.http.HttpMethod;
import com.hibegin.http.server.ApplicationContext;

import java.nio.ByteBuffer;

public interface HttpRequest {
    String getUri();

    String getContextPath();

    HttpMethod getMethod();

    String getParaToStr(String name);

    default String getParaToStr(String name, String defaultValue) {
        String value = getParaToStr(name);
        return value == null ? defaultValue : value;
    }

    default int getParaToInt(String name, int defaultValue) {
        String value = getParaToStr(name);
        if (value == null || value.isBlank()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The header's first value, the name compared without case; null when absent. */
    String getHeader(String name);

    /** The cookie's value, or null. */
    String getCookieValue(String name);

    /** The client's address. */
    String getRemoteHost();

    /** The raw body, or null when the request has none. */
    ByteBuffer getRequestBodyByteBuffer();

    ApplicationContext getApplicationContext();
}

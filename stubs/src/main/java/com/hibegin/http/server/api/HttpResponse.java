/*
 * Stand-in for the web framework's response: our own small replacement, written from the call sites.
 */
package com.hibegin.http.server.api;

import java.io.InputStream;

public interface HttpResponse {
    void addHeader(String name, String value);

    void setContentType(String contentType);

    /** Sends a 302 to the location as given: the context path is not added. */
    void redirect(String location);

    /** Sends the status with an empty body. */
    void renderCode(int status);

    /** Sends the object as JSON with status 200. */
    void renderJson(Object body);

    /** Sends the stream with status 200. */
    void write(InputStream body);

    /** Sends the stream with the status, writing each part as it arrives. */
    void write(InputStream body, int status);

    /** Adds a Set-Cookie header for the context path; a negative age ends the cookie. */
    void addCookie(String name, String value, int maxAgeSeconds, boolean httpOnly);

    /** True once the status line has been sent. */
    boolean isCommitted();
}

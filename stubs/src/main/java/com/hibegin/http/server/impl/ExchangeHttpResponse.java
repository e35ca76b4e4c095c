/*
 * Stand-in for the web framework's response object, written to the JDK server's exchange.
 */
package com.hibegin.http.server.impl;

import com.google.gson.Gson;
import com.hibegin.http.server.api.HttpResponse;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class ExchangeHttpResponse implements HttpResponse {
    private static final Gson GSON = new Gson();

    private final HttpExchange exchange;
    private final String contextPath;
    private String contentType;
    private boolean committed;

    public ExchangeHttpResponse(HttpExchange exchange, String contextPath) {
        this.exchange = exchange;
        this.contextPath = contextPath;
    }

    @Override
    public void addHeader(String name, String value) {
        exchange.getResponseHeaders().add(name, value);
    }

    @Override
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public void redirect(String location) {
        addHeader("Location", location);
        renderCode(302);
    }

    @Override
    public void renderCode(int status) {
        send(status, new byte[0]);
    }

    @Override
    public void renderJson(Object body) {
        if (contentType == null) {
            contentType = "application/json; charset=UTF-8";
        }
        send(200, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** Sends a whole body with the status. */
    public void send(int status, byte[] body) {
        commit(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void write(InputStream body) {
        write(body, 200);
    }

    @Override
    public void write(InputStream body, int status) {
        commit(status, 0);
        byte[] buffer = new byte[8192];
        try (InputStream in = body; OutputStream out = exchange.getResponseBody()) {
            int read;
            while ((read = in.read(buffer)) >= 0) {
                out.write(buffer, 0, read);
                out.flush();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void addCookie(String name, String value, int maxAgeSeconds, boolean httpOnly) {
        String path = contextPath.isEmpty() ? "/" : contextPath;
        addHeader("Set-Cookie", name + "=" + (value == null ? "" : value) + "; Path=" + path
                + "; Max-Age=" + Math.max(0, maxAgeSeconds) + "; SameSite=Lax" + (httpOnly ? "; HttpOnly" : ""));
    }

    @Override
    public boolean isCommitted() {
        return committed;
    }

    private void commit(int status, long length) {
        if (committed) {
            throw new IllegalStateException("Response already sent");
        }
        committed = true;
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        try {
            exchange.sendResponseHeaders(status, length);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

/*
 * Stand-in for the maker's bounded HTTP exchange: the request may take no longer than the deadline leaves, and the
 * body may be no larger than the cap.
 */
package com.hibegin.common.util.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.HttpTimeoutException;
import java.time.Duration;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class BoundedHttpExchange {

    /** The time that a piece of work has left. */
    public interface Deadline {
        /** The milliseconds left; throws when none are. */
        long requireRemainingMillis();
    }

    private BoundedHttpExchange() {
    }

    public static HttpResponse<byte[]> sendBytes(HttpClient client, HttpRequest request, Deadline deadline, long maxBytes)
            throws IOException, InterruptedException {
        long remaining = deadline.requireRemainingMillis();
        HttpRequest bounded = HttpRequest.newBuilder(request, (name, value) -> true)
                .timeout(Duration.ofMillis(remaining)).build();
        HttpResponse<InputStream> response;
        try {
            response = client.sendAsync(bounded, HttpResponse.BodyHandlers.ofInputStream())
                    .get(remaining, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            throw new HttpTimeoutException("request timed out");
        } catch (ExecutionException e) {
            if (e.getCause() instanceof IOException io) {
                throw io;
            }
            throw new IOException(e.getCause());
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = response.body()) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) >= 0) {
                if (body.size() + read > maxBytes) {
                    throw new IOException("response body exceeds " + maxBytes + " bytes");
                }
                body.write(buffer, 0, read);
                deadline.requireRemainingMillis();
            }
        }
        byte[] bytes = body.toByteArray();
        return new HttpResponse<>() {
            public int statusCode() { return response.statusCode(); }
            public HttpRequest request() { return response.request(); }
            public java.util.Optional<HttpResponse<byte[]>> previousResponse() { return java.util.Optional.empty(); }
            public java.net.http.HttpHeaders headers() { return response.headers(); }
            public byte[] body() { return bytes; }
            public java.util.Optional<javax.net.ssl.SSLSession> sslSession() { return response.sslSession(); }
            public java.net.URI uri() { return response.uri(); }
            public HttpClient.Version version() { return response.version(); }
        };
    }
}

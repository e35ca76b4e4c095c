package com.syrodor.updater.spi;

import java.io.IOException;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/**
 * What the host gives an updater: the Docker updater service's connection and the way to send HTTP requests.
 */
public class UpdateContext {
    public DockerConnection docker;
    public Http http;

    public interface Http {
        HttpResponse<String> send(HttpRequest request) throws IOException, InterruptedException;
    }
}

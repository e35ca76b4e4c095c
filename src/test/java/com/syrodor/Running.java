package com.syrodor;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The program started as main() starts it, on a free port with a fresh data folder, for one test class.
 */
public final class Running implements AutoCloseable {
    public final Path dataDir;
    public final Application application;
    public final HttpClient client = HttpClient.newHttpClient();

    public Running() throws Exception {
        this(Files.createTempDirectory("syrodor-test"));
    }

    public Running(Path dataDir) throws Exception {
        this.dataDir = dataDir;
        this.application = Application.start(0, "", dataDir.toFile());
    }

    public <T> T get(Class<T> type) {
        return application.getConfig().getServerConfig().getBindings().build().get(type);
    }

    public URI uri(String path) {
        return URI.create("http://127.0.0.1:" + application.getPort() + path);
    }

    public HttpResponse<String> send(HttpRequest.Builder request) throws IOException, InterruptedException {
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    public HttpResponse<String> get(String path) throws IOException, InterruptedException {
        return send(HttpRequest.newBuilder(uri(path)));
    }

    @Override
    public void close() {
        application.stop();
    }
}

package com.syrodor;

import com.syrodor.admin.web.di.account.AccountComponent;
import com.syrodor.common.vo.AdminTokenVO;
import com.syrodor.data.security.AccountAccess;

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
    public static final String PASSWORD = "change-me-now";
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

    /** Started with the administrator "admin" (password PASSWORD) that the first start creates. */
    public static Running withAdministrator() throws Exception {
        System.setProperty("SYRODOR_ADMIN_USER", "admin");
        System.setProperty("SYRODOR_ADMIN_PASSWORD", PASSWORD);
        try {
            return new Running();
        } finally {
            System.clearProperty("SYRODOR_ADMIN_USER");
            System.clearProperty("SYRODOR_ADMIN_PASSWORD");
        }
    }

    /** Signs the administrator in; the Cookie header value of the session. */
    public String signIn() throws IOException, InterruptedException {
        String header = send(HttpRequest.newBuilder(uri("/api/admin/login"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("userName=admin&password=" + PASSWORD)))
                .headers().firstValue("Set-Cookie").orElseThrow();
        return header.substring(0, header.indexOf(';'));
    }

    /** The administrator's access (user 1), as its session would have it. */
    public AccountAccess administrator() {
        return get(AccountComponent.class).identities().account(new AdminTokenVO(1, 0));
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

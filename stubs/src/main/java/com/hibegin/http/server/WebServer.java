/*
 * Stand-in for the web framework's server: serves the configuration through the JDK's com.sun.net.httpserver.
 * Each request passes the interceptors in the order they were added (a HandleAbleInterceptor only when it claims the
 * request) and, when every one lets it go on, the MethodInterceptor.
 */
package com.hibegin.http.server;

import com.google.gson.Gson;
import com.hibegin.http.HttpMethod;
import com.hibegin.http.server.api.HandleAbleInterceptor;
import com.hibegin.http.server.api.Interceptor;
import com.hibegin.http.server.config.ServerConfig;
import com.hibegin.http.server.impl.ExchangeHttpResponse;
import com.hibegin.http.server.impl.SimpleHttpRequest;
import com.hibegin.http.server.web.MethodInterceptor;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WebServer {
    private static final Logger LOGGER = Logger.getLogger(WebServer.class.getName());

    private final ApplicationContext applicationContext;
    private HttpServer server;
    private ExecutorService executor;

    public WebServer(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    public void start() throws IOException {
        ServerConfig config = applicationContext.getServerConfig();
        server = HttpServer.create(new InetSocketAddress(config.getPort()), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        config.setPort(server.getAddress().getPort());
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
        }
    }

    private void handle(HttpExchange exchange) {
        ServerConfig config = applicationContext.getServerConfig();
        ExchangeHttpResponse response = new ExchangeHttpResponse(exchange, config.getContextPath());
        try {
            String path = exchange.getRequestURI().getPath();
            String contextPath = config.getContextPath();
            if (!path.startsWith(contextPath)) {
                response.renderCode(404);
                return;
            }
            String uri = path.substring(contextPath.length());
            SimpleHttpRequest request = new SimpleHttpRequest(
                    HttpMethod.valueOf(exchange.getRequestMethod().toUpperCase(Locale.ROOT)),
                    uri.isEmpty() ? "/" : uri,
                    exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders(),
                    exchange.getRequestBody().readAllBytes(),
                    exchange.getRemoteAddress().getAddress().getHostAddress(),
                    applicationContext);
            dispatch(config, request, response);
        } catch (Throwable e) {
            LOGGER.log(Level.WARNING, "Request failed: " + exchange.getRequestURI(), e);
            if (!response.isCommitted()) {
                response.setContentType("application/json; charset=UTF-8");
                response.send(500, new Gson().toJson(Map.of("error", 500, "message", String.valueOf(e.getMessage())))
                        .getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            if (!response.isCommitted()) {
                response.renderCode(200);
            }
            exchange.close();
        }
    }

    private static void dispatch(ServerConfig config, SimpleHttpRequest request, ExchangeHttpResponse response) throws Exception {
        for (Interceptor interceptor : config.getInterceptors()) {
            if (interceptor instanceof HandleAbleInterceptor handleAble && !handleAble.isHandleAble(request)) {
                continue;
            }
            if (!interceptor.doInterceptor(request, response)) {
                return;
            }
        }
        new MethodInterceptor().doInterceptor(request, response);
    }
}

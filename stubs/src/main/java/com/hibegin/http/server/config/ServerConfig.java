/*
 * Stand-in for the web framework's server configuration: port, context path, routes, bindings and the
 * interceptors in the order they were added.
 */
package com.hibegin.http.server.config;

import com.hibegin.http.server.api.Interceptor;
import com.hibegin.http.server.di.SwsBindings;
import com.hibegin.http.server.web.Router;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServerConfig {
    private final Router router = new Router();
    private final SwsBindings bindings = new SwsBindings();
    private final List<Interceptor> interceptors = new CopyOnWriteArrayList<>();
    private final String contextPath;
    private volatile int port;

    public ServerConfig(int port, String contextPath) {
        this.port = port;
        this.contextPath = contextPath == null ? "" : contextPath;
    }

    public Router getRouter() {
        return router;
    }

    public SwsBindings getBindings() {
        return bindings;
    }

    public String getContextPath() {
        return contextPath;
    }

    public int getPort() {
        return port;
    }

    /** Set by the server once it listens, so that port 0 reads back as the port chosen. */
    public void setPort(int port) {
        this.port = port;
    }

    public ServerConfig addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }
}

/*
 * Stand-in for the web framework's application context: it hands the server configuration to requests.
 */
package com.hibegin.http.server;

import com.hibegin.http.server.config.ServerConfig;

public class ApplicationContext {
    private final ServerConfig serverConfig;

    public ApplicationContext(ServerConfig serverConfig) {
        this.serverConfig = serverConfig;
    }

    public ServerConfig getServerConfig() {
        return serverConfig;
    }
}

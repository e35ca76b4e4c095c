/*
 * Stand-in for the web framework's settings of a request built in process.
 */
package com.hibegin.http.server.config;

public class RequestConfig {
    private boolean ssl;

    public boolean isSsl() {
        return ssl;
    }

    public void setSsl(boolean ssl) {
        this.ssl = ssl;
    }
}

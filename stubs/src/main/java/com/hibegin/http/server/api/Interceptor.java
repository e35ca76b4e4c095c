/*
 * Stand-in for the web framework's interceptor: returns true to let the request go on, false once it has answered.
 */
package com.hibegin.http.server.api;

public interface Interceptor {
    boolean doInterceptor(HttpRequest request, HttpResponse response) throws Exception;
}

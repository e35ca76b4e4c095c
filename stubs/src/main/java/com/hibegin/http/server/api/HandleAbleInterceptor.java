/*
 * Stand-in for the web framework's interceptor that claims only the requests it says it handles.
 */
package com.hibegin.http.server.api;

public interface HandleAbleInterceptor extends Interceptor {
    boolean isHandleAble(HttpRequest request);
}

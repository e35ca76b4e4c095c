/*
 * Runs admin handler methods through the HTTP server's MethodInterceptor, one call at a time per
 * method when the method carries @RequestLock. Each locked method gets its own monitor, kept for
 * the dispatcher's lifetime, so different locked handlers still run in parallel.
 */
package com.syrodor.admin.web.interceptor;

import com.hibegin.http.HttpMethod;
import com.hibegin.http.server.api.HttpRequest;
import com.hibegin.http.server.api.HttpResponse;
import com.hibegin.http.server.web.MethodInterceptor;
import com.syrodor.admin.web.annotation.RequestLock;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Calls an admin handler; the calls of a handler marked @RequestLock run one at a time.
 */
public class AdminActionDispatcher {
    private final MethodInterceptor methods = new MethodInterceptor();
    private final Map<Method, Object> locks = new ConcurrentHashMap<>();

    public void dispatch(HttpRequest request, HttpResponse response, Method method) throws Exception {
        RequestLock lock = method == null ? null : method.getAnnotation(RequestLock.class);
        // With onlyOnPostMethod set, a GET to the same handler skips the lock and runs alongside
        // others; a null method also goes through unlocked.
        if (lock == null || lock.onlyOnPostMethod() && request.getMethod() != HttpMethod.POST) {
            methods.doMethodInterceptor(request, response, method);
            return;
        }
        // computeIfAbsent yields one monitor per Method even when two first calls race, so both
        // synchronise on the same object.
        synchronized (locks.computeIfAbsent(method, m -> new Object())) {
            methods.doMethodInterceptor(request, response, method);
        }
    }
}

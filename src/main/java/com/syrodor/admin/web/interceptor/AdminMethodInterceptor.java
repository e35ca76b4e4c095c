/*
 * Base for the admin MethodInterceptor. It claims exactly /admin and any URI under /admin/ or
 * /api/admin/. Every handler call it makes goes through the shared AdminActionDispatcher, so
 * @RequestLock is honoured on all admin routes.
 */
package com.syrodor.admin.web.interceptor;

import com.hibegin.http.server.api.HandleAbleInterceptor;
import com.hibegin.http.server.api.HttpRequest;
import com.hibegin.http.server.api.HttpResponse;
import com.hibegin.http.server.web.MethodInterceptor;

import java.lang.reflect.Method;
import java.util.Objects;
import java.util.function.Supplier;

/**
 * Claims the admin paths (/admin, /admin/**, /api/admin/**) and calls their handlers through the admin dispatcher.
 */
public abstract class AdminMethodInterceptor extends MethodInterceptor implements HandleAbleInterceptor {
    private final Supplier<AdminActionDispatcher> dispatcher;

    protected AdminMethodInterceptor(Supplier<AdminActionDispatcher> dispatcher) {
        // A null supplier fails here at construction rather than on the first request.
        this.dispatcher = Objects.requireNonNull(dispatcher);
    }

    @Override
    public boolean isHandleAble(HttpRequest request) {
        String uri = request.getUri();
        // The prefix checks include the trailing slash, so /adminx and a bare /api/admin are not
        // claimed.
        return "/admin".equals(uri) || uri.startsWith("/admin/") || uri.startsWith("/api/admin/");
    }

    @Override
    public void doMethodInterceptor(HttpRequest request, HttpResponse response, Method method) throws Exception {
        // The dispatcher is fetched from its supplier on each call.
        dispatcher.get().dispatch(request, response, method);
    }
}

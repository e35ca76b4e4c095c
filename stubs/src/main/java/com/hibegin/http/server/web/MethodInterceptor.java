/*
 * Stand-in for the web framework's dispatcher: finds the routed handler, makes the controller through the bindings,
 * gives it the request and response, checks @RequestMethod, calls the handler and writes a @ResponseBody result as JSON.
 */
package com.hibegin.http.server.web;

import com.hibegin.http.HttpMethod;
import com.hibegin.http.annotation.RequestMethod;
import com.hibegin.http.annotation.ResponseBody;
import com.hibegin.http.server.api.HttpRequest;
import com.hibegin.http.server.api.HttpResponse;
import com.hibegin.http.server.api.Interceptor;
import com.hibegin.http.server.config.ServerConfig;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.stream.Collectors;

public class MethodInterceptor implements Interceptor {

    @Override
    public boolean doInterceptor(HttpRequest request, HttpResponse response) throws Exception {
        doMethodInterceptor(request, response, getMethod(request));
        return false;
    }

    /** The handler routed at the request's URI, or null. */
    public Method getMethod(HttpRequest request) {
        return request.getApplicationContext().getServerConfig().getRouter().getMethod(request.getUri());
    }

    public void doMethodInterceptor(HttpRequest request, HttpResponse response, Method method) throws Exception {
        if (method == null) {
            response.renderCode(404);
            return;
        }
        RequestMethod allowed = method.getAnnotation(RequestMethod.class);
        if (allowed != null && !Arrays.asList(allowed.method()).contains(request.getMethod())) {
            response.addHeader("Allow", Arrays.stream(allowed.method()).map(HttpMethod::name).collect(Collectors.joining(", ")));
            response.renderCode(405);
            return;
        }
        Object controller = controller(request, response, method);
        Object result;
        try {
            result = method.invoke(controller);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Exception exception) {
                throw exception;
            }
            throw (Error) cause;
        }
        if (method.isAnnotationPresent(ResponseBody.class)) {
            response.renderJson(result);
        }
    }

    private static Object controller(HttpRequest request, HttpResponse response, Method method) throws Exception {
        ServerConfig config = request.getApplicationContext().getServerConfig();
        Class<?> type = config.getRouter().getController(request.getUri());
        if (type == null) {
            type = method.getDeclaringClass();
        }
        Object controller = config.getBindings().createController(type, request, response);
        if (controller == null) {
            var constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            controller = constructor.newInstance();
        }
        for (Class<?> c = controller.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if ("request".equals(field.getName()) && field.getType() == HttpRequest.class) {
                    field.setAccessible(true);
                    field.set(controller, request);
                } else if ("response".equals(field.getName()) && field.getType() == HttpResponse.class) {
                    field.setAccessible(true);
                    field.set(controller, response);
                }
            }
        }
        return controller;
    }
}

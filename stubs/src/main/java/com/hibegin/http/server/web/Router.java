/*
 * Stand-in for the web framework's router. addMapper(path, controller) serves index() at the path and each public
 * method m that the controller declares at path/m; addMapper(path, controller, name) serves that method at the path.
 */
package com.hibegin.http.server.web;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Router {
    private final Map<String, Method> methods = new ConcurrentHashMap<>();
    private final Map<String, Class<?>> controllers = new ConcurrentHashMap<>();

    public void addMapper(String path, Class<?> controller) {
        for (Method method : controller.getDeclaredMethods()) {
            if (Modifier.isPublic(method.getModifiers()) && !Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == 0 && !method.isSynthetic()) {
                String uri = "index".equals(method.getName()) ? path : path + "/" + method.getName();
                if (methods.putIfAbsent(uri, method) == null) {
                    controllers.put(uri, controller);
                }
            }
        }
    }

    public void addMapper(String path, Class<?> controller, String methodName) {
        try {
            methods.put(path, controller.getMethod(methodName));
            controllers.put(path, controller);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(controller.getName() + " has no method " + methodName, e);
        }
    }

    /** The handler routed at the URI, or null. */
    public Method getMethod(String uri) {
        return methods.get(uri);
    }

    /** The controller class routed at the URI, or null. */
    public Class<?> getController(String uri) {
        return controllers.get(uri);
    }
}

/*
 * Stand-in for the web framework's bindings: lazy singletons, each built once on its first get, and controller
 * factories called for each request. Every build() shares the same instances, and bindings added later resolve too.
 */
package com.hibegin.http.server.di;

import com.hibegin.http.server.api.HttpRequest;
import com.hibegin.http.server.api.HttpResponse;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public class SwsBindings {

    public interface Resolver {
        <T> T get(Class<T> type);
    }

    @FunctionalInterface
    public interface ControllerFactory<T> {
        T create(Resolver resolver, HttpRequest request, HttpResponse response);
    }

    private final Map<Class<?>, Function<Resolver, ?>> singletons = new HashMap<>();
    private final Map<Class<?>, Object> instances = new HashMap<>();
    private final Map<Class<?>, ControllerFactory<?>> controllers = new HashMap<>();
    private final Set<Class<?>> creating = new LinkedHashSet<>();
    private final Resolver resolver = this::resolve;

    public synchronized <T> SwsBindings singleton(Class<T> type, Function<Resolver, T> factory) {
        singletons.put(type, factory);
        instances.remove(type);
        return this;
    }

    public synchronized <T> SwsBindings controller(Class<T> type, ControllerFactory<T> factory) {
        controllers.put(type, factory);
        return this;
    }

    public Resolver build() {
        return resolver;
    }

    /** A new controller for one request, or null when none is bound for the class. */
    public <T> T createController(Class<T> type, HttpRequest request, HttpResponse response) {
        ControllerFactory<?> factory;
        synchronized (this) {
            factory = controllers.get(type);
        }
        return factory == null ? null : type.cast(factory.create(resolver, request, response));
    }

    private synchronized <T> T resolve(Class<T> type) {
        Object instance = instances.get(type);
        if (instance != null) {
            return type.cast(instance);
        }
        Function<Resolver, ?> factory = singletons.get(type);
        if (factory == null) {
            throw new IllegalStateException("No binding for " + type.getName());
        }
        if (!creating.add(type)) {
            throw new IllegalStateException("Binding cycle: " + creating + " -> " + type.getName());
        }
        try {
            instance = factory.apply(resolver);
        } finally {
            creating.remove(type);
        }
        if (instance == null) {
            throw new IllegalStateException("Binding for " + type.getName() + " gave null");
        }
        instances.put(type, instance);
        return type.cast(instance);
    }
}

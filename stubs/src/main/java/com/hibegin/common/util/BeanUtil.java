/*
 * Stand-in for the maker's bean copier: properties of the same name are copied through a Gson tree, so nulls are
 * dropped and a Map target gets numbers as Double.
 */
package com.hibegin.common.util;

import com.google.gson.Gson;

public final class BeanUtil {
    private static final Gson GSON = new Gson();

    private BeanUtil() {
    }

    public static <T> T convert(Object source, Class<T> target) {
        if (source == null) {
            return null;
        }
        return GSON.fromJson(GSON.toJsonTree(source), target);
    }
}

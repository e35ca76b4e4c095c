/*
 * Stand-in for the web framework's native-image helper. It would register classes for Gson reflection in a native
 * image; on a plain JVM there is nothing to do.
 */
package com.hibegin.http.server.util;

import java.util.List;

public final class NativeImageUtils {
    private NativeImageUtils() {
    }

    public static void gsonNativeAgentByClazz(List<Class<?>> classes) {
    }
}

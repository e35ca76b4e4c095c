/*
 * Stand-in for the web framework's path helper: the folder that holds the configuration and data.
 */
package com.hibegin.http.server.util;

public final class PathUtil {
    private static volatile String confPath = "data";

    private PathUtil() {
    }

    public static String getConfPath() {
        return confPath;
    }

    /** Set by the start from its settings. */
    public static void setConfPath(String path) {
        confPath = path;
    }
}

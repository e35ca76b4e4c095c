/*
 * Stand-in for the maker's string helper. Empty means null or of length 0; no trimming.
 */
package com.hibegin.common.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }
}

package com.syrodor.util;

public final class SyroDorUtil {
    private SyroDorUtil() {
    }

    /** Whether this is a read-only demonstration build; this build is not. */
    public static boolean isPreviewMode() {
        return false;
    }
}

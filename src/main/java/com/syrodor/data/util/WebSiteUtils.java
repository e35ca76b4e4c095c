package com.syrodor.data.util;

public final class WebSiteUtils {
    /** How long (milliseconds) an admin session lasts without being used. */
    public static final long DEFAULT_SESSION_TIMEOUT = 30 * 60_000L;

    private WebSiteUtils() {
    }
}

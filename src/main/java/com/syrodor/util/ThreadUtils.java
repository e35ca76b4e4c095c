package com.syrodor.util;

/**
 * Threads of the program's background work.
 */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    /** A daemon thread for the work, not yet started. */
    public static Thread unstarted(Runnable work) {
        Thread thread = new Thread(work);
        thread.setDaemon(true);
        return thread;
    }
}

package com.syrodor.data.util;

/**
 * Names the website rows that hold the state of a program-wide operation.
 */
public final class LockManager {
    private LockManager() {
    }

    /** The website row name of the named operation. */
    public static String storageKey(String name) {
        return "lock:" + name;
    }
}

package com.syrodor.data.util;

import com.syrodor.data.repository.WebSiteRepository;

import jakarta.inject.Inject;
import jakarta.inject.Provider;

/**
 * Names the website rows that hold the state of a program-wide operation.
 */
public final class LockManager {
    @Inject
    public LockManager(Provider<WebSiteRepository> websites) {
    }

    /** The website row name of the named operation. */
    public static String storageKey(String name) {
        return "lock:" + name;
    }
}

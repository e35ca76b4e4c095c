package com.syrodor.common.updater;

/**
 * How an updater has a new version installed.
 */
public interface UpdateVersionHandler {
}

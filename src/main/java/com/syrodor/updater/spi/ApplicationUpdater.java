package com.syrodor.updater.spi;

/**
 * An updater made by an update provider for the program.
 */
public interface ApplicationUpdater {
}

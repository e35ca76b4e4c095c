package com.syrodor.updater.spi;

/**
 * The messages shown for an upgrade task.
 */
public class UpdateTaskMessages {
    public String failed;
}

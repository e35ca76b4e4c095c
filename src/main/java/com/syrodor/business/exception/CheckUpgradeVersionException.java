package com.syrodor.business.exception;

/**
 * The versions that are out could not be read.
 */
public class CheckUpgradeVersionException extends Exception {
    public CheckUpgradeVersionException(String message) {
        super(message);
    }
}

package com.syrodor.admin.business.exception;

/**
 * An admin request came from a page of another origin; answered with 403.
 */
public class AdminOriginException extends RuntimeException {
    public AdminOriginException() {
        super("admin.origin.refused");
    }
}

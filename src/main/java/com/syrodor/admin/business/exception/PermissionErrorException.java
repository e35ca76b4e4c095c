package com.syrodor.admin.business.exception;

/**
 * The account may not do what it asked; answered with 403.
 */
public class PermissionErrorException extends RuntimeException {
    public PermissionErrorException() {
        super("admin.permission.denied");
    }
}

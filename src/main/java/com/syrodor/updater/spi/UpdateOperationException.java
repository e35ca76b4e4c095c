package com.syrodor.updater.spi;

/**
 * An updater call that failed, with the HTTP status and the code to answer.
 */
public class UpdateOperationException extends RuntimeException {
    private final int status;
    private final String code;

    public UpdateOperationException(int status, String code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }
}

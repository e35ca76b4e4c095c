package com.syrodor.common.exception;

/**
 * A request's arguments are missing or wrong; the message is a message key. Answered with 400.
 */
public class ArgsException extends RuntimeException {
    public ArgsException() {
        this("admin.request.invalid");
    }

    public ArgsException(String messageKey) {
        super(messageKey);
    }
}

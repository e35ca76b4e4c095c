package com.syrodor.admin.business.security;

/**
 * A refused OAuth request: the HTTP status and the OAuth error code to answer it with.
 */
public class OAuthException extends RuntimeException {
    private final int status;

    public OAuthException(int status, String error) {
        super(error);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}

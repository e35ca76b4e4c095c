package com.syrodor.common.vo;

/**
 * An admin session with its token and the time (milliseconds) that it ends at unless used again.
 */
public class AdminFullTokenVO extends AdminTokenVO {
    private final String token;
    private final long expiresAt;

    public AdminFullTokenVO(int userId, long authVersion, String token, long expiresAt) {
        super(userId, authVersion);
        this.token = token;
        this.expiresAt = expiresAt;
    }

    public String getToken() {
        return token;
    }

    public long getExpiresAt() {
        return expiresAt;
    }
}

package com.syrodor.common.vo;

/**
 * The signed-in account of an admin session: its id and the auth version it signed in with.
 */
public class AdminTokenVO {
    private final int userId;
    private final long authVersion;

    public AdminTokenVO(int userId, long authVersion) {
        this.userId = userId;
        this.authVersion = authVersion;
    }

    public int getUserId() {
        return userId;
    }

    public long getAuthVersion() {
        return authVersion;
    }
}

package com.syrodor.admin.web.token;

import com.syrodor.common.vo.AdminTokenVO;

/**
 * The admin session of the request that the current thread serves.
 */
public final class AdminTokenThreadLocal {
    private static final ThreadLocal<AdminTokenVO> USER = new ThreadLocal<>();

    private AdminTokenThreadLocal() {
    }

    public static AdminTokenVO getUser() {
        return USER.get();
    }

    public static void setUser(AdminTokenVO token) {
        USER.set(token);
    }

    public static void remove() {
        USER.remove();
    }
}

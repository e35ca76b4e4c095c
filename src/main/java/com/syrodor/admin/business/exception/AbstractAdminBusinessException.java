package com.syrodor.admin.business.exception;

import com.syrodor.util.I18nUtil;

/**
 * A business error of the admin: its code gives the HTTP status and the message shown; the detail is for the log.
 */
public abstract class AbstractAdminBusinessException extends RuntimeException {
    private final AdminErrorCode errorCode;

    protected AbstractAdminBusinessException(AdminErrorCode errorCode) {
        this(errorCode, null);
    }

    protected AbstractAdminBusinessException(AdminErrorCode errorCode, String detail) {
        super(detail == null ? errorCode.name() : errorCode.name() + ": " + detail);
        this.errorCode = errorCode;
    }

    public AdminErrorCode getErrorCode() {
        return errorCode;
    }

    public String getUserMessage() {
        return I18nUtil.getAdminBackendStringFromRes(errorCode.getMessageKey());
    }
}

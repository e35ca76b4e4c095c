/*
 * Business exception tagged AI_TOOL_UNSUPPORTED; the constructor forwards the caller's detail
 * string with that fixed code to the shared base class.
 */
package com.syrodor.admin.business.ai.exception;

import com.syrodor.admin.business.exception.AbstractAdminBusinessException;
import com.syrodor.admin.business.exception.AdminErrorCode;

public class UnsupportedAIToolException extends AbstractAdminBusinessException {

    public UnsupportedAIToolException(String detail) {
        super(AdminErrorCode.AI_TOOL_UNSUPPORTED, detail);
    }
}

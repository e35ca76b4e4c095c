/*
 * Business exception raised with the AI_IMAGE_DOWNLOAD_FAILED code, forwarding the caller's detail
 * string to the base class with it.
 */
package com.syrodor.admin.business.ai.exception;

import com.syrodor.admin.business.exception.AbstractAdminBusinessException;
import com.syrodor.admin.business.exception.AdminErrorCode;

public class AIImageDownloadException extends AbstractAdminBusinessException {

    public AIImageDownloadException(String detail) {
        super(AdminErrorCode.AI_IMAGE_DOWNLOAD_FAILED, detail);
    }
}

/*
 * Business exception tagged AI_IMAGE_GENERATION_UNSUPPORTED, carrying a caller-supplied detail
 * string to the base class next to that fixed error code.
 */
package com.syrodor.admin.business.ai.exception;

import com.syrodor.admin.business.exception.AbstractAdminBusinessException;
import com.syrodor.admin.business.exception.AdminErrorCode;

public class UnsupportedAIImageGenerationException extends AbstractAdminBusinessException {

    public UnsupportedAIImageGenerationException(String detail) {
        super(AdminErrorCode.AI_IMAGE_GENERATION_UNSUPPORTED, detail);
    }
}

/*
 * Declares an optional capability, which also takes part in web setup, that stores uploaded
 * attachment bytes for an actor and returns a String.
 */
package com.syrodor.admin.business.content;

import com.hibegin.http.server.api.HttpRequest;
import com.syrodor.common.vo.AdminTokenVO;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.web.WebSetup;

/// Optional capability that persists uploaded attachments.
public interface AttachmentStorage extends WebSetup {
    /**
     * Along with the bytes, it receives the raw request and the admin token, and any exception
     * propagates to the caller.
     */
    String saveAttachment(
            AccountAccess actor,
            byte[] content,
            String originalFileName,
            HttpRequest request,
            AdminTokenVO credential
    ) throws Exception;
}

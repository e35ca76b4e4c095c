package com.syrodor.admin.business.ai.service;

import com.hibegin.http.server.api.HttpRequest;
import com.syrodor.admin.business.rest.request.ApplyArticleCoverRequest;
import com.syrodor.admin.business.rest.response.UploadFileResponse;
import com.syrodor.admin.business.service.AccountIdentityService;
import com.syrodor.admin.business.service.DbFileService;
import com.syrodor.admin.business.service.UploadService;
import com.syrodor.admin.business.service.UserPreferenceService;
import com.syrodor.common.vo.AdminTokenVO;
import com.syrodor.data.security.AccountAccess;

import jakarta.inject.Inject;

import java.sql.SQLException;

/** The assistant's images: the cover of an article. */
public class AIImageService {

    @Inject
    public AIImageService(UserPreferenceService userPreferenceService, AIConfigService aIConfigService, DbFileService dbFileService,
                          AIConversationService conversations, AccountIdentityService identities) {
    }

    public UploadFileResponse applyArticleCover(AccountAccess actor, AdminTokenVO token, ApplyArticleCoverRequest cover,
                                                HttpRequest request, long contextId, String sessionId, UploadService uploads)
            throws SQLException {
        throw new UnsupportedOperationException("TODO");
    }
}

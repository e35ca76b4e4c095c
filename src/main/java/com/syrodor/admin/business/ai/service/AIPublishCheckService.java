/*
 * Prepares an article for the assistant's pre-publication check by attaching the localized
 * checklist text, which AIToolService appends to its publishCheck instruction.
 */
package com.syrodor.admin.business.ai.service;

import com.syrodor.admin.business.rest.request.GenerateArticleFieldRequest;
import com.syrodor.admin.business.service.AccountIdentityService;
import com.syrodor.admin.business.service.AccountPermissionService;
import com.syrodor.admin.business.service.MessageCenterOperationService;
import com.syrodor.admin.business.service.WebSiteService;
import com.syrodor.common.exception.ArgsException;
import com.syrodor.util.I18nUtil;

import jakarta.inject.Inject;

/** The check of an article before publication that the assistant makes. */
public class AIPublishCheckService {

    @Inject
    public AIPublishCheckService(WebSiteService webSiteService, MessageCenterOperationService messageCenterOperationService,
                                 AIWritingSkillService.Factory writing, AIConversationService conversations,
                                 AccountIdentityService identities, AccountPermissionService permissions) {
    }

    /** Adds the checklist that the article is checked against to the editor's article. */
    public void fillPublishCheckContext(GenerateArticleFieldRequest article) {
        // A null article is rejected at once with the generic invalid-request key.
        if (article == null) {
            throw new ArgsException("admin.request.invalid");
        }
        // Any checklist the request already holds is overwritten, so the checklist comes from the
        // admin backend resources and not from the client.
        article.checklist = I18nUtil.getAdminBackendStringFromRes("admin.ai.publishCheck.checklist");
    }
}

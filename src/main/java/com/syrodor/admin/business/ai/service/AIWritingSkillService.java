/*
 * Per-account wrapper around the editor tools, created through the assisted Factory with the
 * acting account and a conversation store. Each instruction call revalidates that account and
 * requires ARTICLE_ASSIST before delegating to AIToolService.
 */
package com.syrodor.admin.business.ai.service;

import com.syrodor.admin.business.rest.request.GenerateArticleFieldRequest;
import com.syrodor.admin.business.service.AccountIdentityService;
import com.syrodor.admin.business.service.AccountPermissionService;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedFactory;
import dagger.assisted.AssistedInject;

/** The writing skills of one account: the editor's tools. */
public class AIWritingSkillService {
    private final AccountAccess actor;
    private final AIToolService tools;
    private final AccountIdentityService identities;
    private final AccountPermissionService permissions;

    @AssistedInject
    public AIWritingSkillService(@Assisted AccountAccess actor, @Assisted AIConversationService conversationStore,
                                 AIToolService toolService, AIImageService imageService,
                                 AccountIdentityService identities, AccountPermissionService permissions) {
        this.actor = actor;
        this.tools = toolService;
        this.identities = identities;
        this.permissions = permissions;
    }

    /** What the assistant is asked to do for the editor's tool; refused for an unknown tool. */
    String instruction(String tool, GenerateArticleFieldRequest article) {
        // The account is revalidated and the permission required on each call, before the tool is
        // looked up.
        permissions.require(identities.revalidate(actor), AccountAction.ARTICLE_ASSIST);
        return tools.instruction(tool, article);
    }

    @AssistedFactory
    public interface Factory {
        /**
         * Callers pass only the actor and the conversation store, and Dagger supplies the
         * remaining dependencies.
         */
        AIWritingSkillService create(AccountAccess actor, AIConversationService conversationStore);
    }
}

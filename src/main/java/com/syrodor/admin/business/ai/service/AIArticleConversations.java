/*
 * Connects article content events to AI conversations: it prepares a draft conversation binding
 * for the acting account, and forwards an article deletion to removeAIMessage.
 */
package com.syrodor.admin.business.ai.service;

import com.syrodor.admin.business.content.ArticleConversationBindings;
import com.syrodor.data.security.AccountAccess;

import jakarta.inject.Inject;

import java.sql.SQLException;

public final class AIArticleConversations implements ArticleConversationBindings {

    private final AIConversationService conversations;

    @Inject
    public AIArticleConversations(AIConversationService conversations) {
        this.conversations = conversations;
    }

    @Override
    public DraftConversationBinding prepareDraftConversationBinding(
            AccountAccess actor,
            String conversationId,
            String runId
    ) throws SQLException {
        // captureAccount scopes the service to the actor's user id before the binding is prepared;
        // an SQLException passes straight through to the caller.
        return conversations.captureAccount(actor.getUserId())
                .prepareDraftConversationBinding(conversationId, runId);
    }

    @Override
    public void articleDeleted(long articleId) {
        conversations.removeAIMessage(articleId);
    }
}

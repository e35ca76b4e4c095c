/*
 * Adds AI state to the article editor response: provider, model, file limits, whether AI is set
 * up, and the visible chat history. Saved articles look up messages by their own id; new ones use
 * the account's draft conversation, keyed by the negated user id.
 */
package com.syrodor.admin.business.ai.service;

import com.hibegin.common.util.StringUtils;
import com.syrodor.admin.business.content.ArticleEditorDecorator;
import com.syrodor.admin.business.rest.response.AIArticleGlobalResponse;
import com.syrodor.admin.business.rest.response.ArticleGlobalResponse;

import jakarta.inject.Inject;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public final class AIArticleEditorDecorator implements ArticleEditorDecorator {

    private final AIConversationService conversations;

    @Inject
    public AIArticleEditorDecorator(AIConversationService conversations) {
        this.conversations = conversations;
    }

    @Override
    public ArticleGlobalResponse enrichEditor(ArticleGlobalResponse article, long articleId, int userId) {
        AIConversationService accountConversations = conversations.captureAccount(userId);
        String draftConversationId = null;
        // Only unsaved articles look up a draft conversation; the checked SQLException becomes an
        // unchecked IllegalStateException because this method declares none.
        if (articleId <= 0) {
            try {
                draftConversationId = accountConversations.draftConversationId();
            } catch (SQLException error) {
                throw new IllegalStateException("Unable to load writing draft", error);
            }
        }
        // For a new article by user 42 the key is -42, so it cannot clash with the positive ids
        // that saved articles use here.
        var ai = accountConversations.captureSession(draftConversationId)
                .getAiMessageInfoByArticleId(articleId <= 0 ? -(long) userId : articleId);
        var response = new AIArticleGlobalResponse(article);
        response.setDraftConversationId(draftConversationId);
        response.setAiProvider(ai.getAi_provider());
        response.setAiModel(ai.getAi_model());
        response.setAiFileInput(AIFileService.capabilities(ai));
        // Configured means a provider and a model are set, plus either an API key or a base URL.
        response.setAiConfigured(ai.getAi_provider() != null
                && StringUtils.isNotEmpty(ai.getAi_model())
                && (StringUtils.isNotEmpty(ai.getAi_api_key())
                || StringUtils.isNotEmpty(ai.getAi_base_url())));
        // A new article without a draft shows an empty history; otherwise system-role messages are
        // hidden from the editor.
        response.setAiMessages(articleId <= 0 && draftConversationId == null ? List.of() : ai.getAiMessages().stream()
                .filter(m -> !Objects.equals(m.getRole(), "system"))
                .collect(Collectors.toList()));
        return response;
    }
}

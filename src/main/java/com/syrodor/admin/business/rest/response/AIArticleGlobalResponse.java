/*
 * Extends the editor's data with the AI assistant's state. The constructor copies the article and
 * the categories from an existing response, and the setters fill the AI fields, which stay null or
 * false until set.
 */
package com.syrodor.admin.business.rest.response;

import com.syrodor.admin.business.ai.model.AIFileModels;
import com.syrodor.admin.business.ai.model.AIProviderType;

import java.util.List;

/** The editor's data with the AI assistant's: its connection and the article's conversation. */
public class AIArticleGlobalResponse extends ArticleGlobalResponse {
    private String draftConversationId;
    private AIProviderType aiProvider;
    private String aiModel;
    private AIFileModels.Capabilities aiFileInput;
    /**
     * Defaults to false, so the assistant counts as unconfigured unless the setter is called.
     */
    private boolean aiConfigured;
    private List<AIResponseEntry.AIContentEntry> aiMessages;

    /**
     * Copies references, not objects, so both responses share the same article and the same
     * category list.
     */
    public AIArticleGlobalResponse(ArticleGlobalResponse article) {
        this.log = article.log;
        this.types = article.types;
    }

    public void setDraftConversationId(String draftConversationId) { this.draftConversationId = draftConversationId; }
    public void setAiProvider(AIProviderType aiProvider) { this.aiProvider = aiProvider; }
    public void setAiModel(String aiModel) { this.aiModel = aiModel; }
    public void setAiFileInput(AIFileModels.Capabilities aiFileInput) { this.aiFileInput = aiFileInput; }
    public void setAiConfigured(boolean aiConfigured) { this.aiConfigured = aiConfigured; }
    public void setAiMessages(List<AIResponseEntry.AIContentEntry> aiMessages) { this.aiMessages = aiMessages; }
}

package com.syrodor.admin.business.ai.model;

import com.syrodor.admin.business.knowledge.KnowledgeModels;
import com.syrodor.admin.business.rest.request.GenerateArticleFieldRequest;
import com.syrodor.admin.business.rest.response.AIResponseEntry;

import java.util.ArrayList;
import java.util.List;

/** The assistant chat's requests, runs and views. */
public final class AIChatModels {

    private AIChatModels() {
    }

    /** A message to the assistant in the conversation of an article (0: the writing draft), a task or neither. */
    public static class ChatRequest {
        public Long articleId;
        public String taskId;
        public String sessionId;
        public String message;
        public List<Reference> references = new ArrayList<>();
        public List<AIFileModels.Input> files = new ArrayList<>();
    }

    /** An article (type "article") or one of the request's files that the message refers to. */
    public static class Reference {
        public String type;
        public Long articleId;
        public int fileIndex;
    }

    public static class ResolvedReference {
        public String type;
        public KnowledgeModels.ArticleResult article;
        public int fileIndex;
        public String fileName;
    }

    /** The user's answer to a tool call that waits for approval. */
    public static class ApprovalRequest {
        public Long articleId;
        public String taskId;
        public String sessionId;
        public String runId;
        public boolean approved;
    }

    /** The user's answer to the assistant's question. */
    public static class InputRequest {
        public Long articleId;
        public String taskId;
        public String sessionId;
        public String runId;
        public String input;
    }

    /** A run of the assistant: the messages sent so far and the tool calls still to make; kept while it waits. */
    public static class Run {
        public String id;
        public Long articleId;
        public String taskId;
        public String sessionId;
        public String status;
        public String tool;
        public GenerateArticleFieldRequest article;
        public List<AIProviderRequests.Message> messages = new ArrayList<>();
        public List<AIProviderRequests.ToolCall> pending = new ArrayList<>();
        public int toolCalls;
        public long updatedAt;
    }

    /** A run as the editor sees it: its state and what it waits for. */
    public static class RunView {
        public String runId;
        public String status;
        public String tool;
        public String arguments;
        public long updatedAt;
    }

    public static class DraftConversation {
        public String conversationId;

        public DraftConversation(String conversationId) {
            this.conversationId = conversationId;
        }
    }

    public static class ConversationView {
        public boolean hasEarlierFeedback;
        public AIProviderType aiProvider;
        public String aiModel;
        public AIFileModels.Capabilities aiFileInput;
        public boolean aiConfigured;
        public List<AIResponseEntry.AIContentEntry> aiMessages;
    }

    public static class Session {
        public String sessionId;
        public Long articleId;
        public String taskId;
        public String title;
        public long updatedAt;
        public long createdAt;
    }

    public static class SessionPage {
        public boolean hasMore;
        public List<Session> items = new ArrayList<>();
        public Long before;
        public String beforeKey;
    }

    public static class SessionChange {
        public Long articleId;
        public String taskId;
        public String sessionId;
        public String title;
    }
}

/*
 * Stores AI conversation messages per account as a JSON list in a website row named from the user
 * id and the scope key of article, task and session. The injected instance is unbound;
 * captureAccount and captureSession return copies bound to a user and a session. Any keyed or file
 * call on an unbound copy throws PermissionErrorException. Writes go through change, which reads,
 * transforms and writes back in one store session under a version check. A draft binding copies a
 * draft's messages to a real article.
 */
package com.syrodor.admin.business.ai.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hibegin.common.util.BeanUtil;
import com.syrodor.admin.business.ai.exception.AIMessageSaveException;
import com.syrodor.admin.business.ai.model.AIFileModels;
import com.syrodor.admin.business.content.ArticleConversationBindings;
import com.syrodor.admin.business.exception.PermissionErrorException;
import com.syrodor.admin.business.rest.base.AIWebSiteInfo;
import com.syrodor.admin.business.rest.base.AIWebSiteInfoWithAIMessages;
import com.syrodor.admin.business.rest.response.AIResponseEntry;
import com.syrodor.admin.business.security.SecurityStore;
import com.syrodor.business.service.WebsiteKvService;
import com.syrodor.data.repository.WebSiteRepository;
import com.syrodor.model.WebSite;

import jakarta.inject.Inject;
import jakarta.inject.Provider;

import java.io.IOException;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * The stored AI conversations of one account: the messages of each conversation (of an article, the writing draft
 * as article 0, a task or none, in a session or not) as a JSON list in a website row, and the sessions' index.
 */
public class AIConversationService {
    private static final Type ENTRIES = new TypeToken<List<AIResponseEntry.AIContentEntry>>() {
    }.getType();
    private final SecurityStore store;
    private final Provider<WebSiteRepository> websites;
    private final AIFileService files;
    private final AIApprovalStore approvals;
    private final AIConversationIndex index;
    /**
     * Stays 0 until captureAccount; account() rejects any value at or below 0.
     */
    private final int userId;
    private final String sessionId;
    private final Gson gson = new Gson();

    @Inject
    public AIConversationService(SecurityStore store, WebsiteKvService websiteKvService, Provider<WebSiteRepository> websites,
                                 AIFileService files, AIApprovalStore approvals, AIConversationIndex index) {
        // Starts unbound, with user 0 and no session.
        this(store, websites, files, approvals, index, 0, null);
    }

    private AIConversationService(SecurityStore store, Provider<WebSiteRepository> websites, AIFileService files,
                                  AIApprovalStore approvals, AIConversationIndex index, int userId, String sessionId) {
        this.store = store;
        this.websites = websites;
        this.files = files;
        this.approvals = approvals;
        this.index = index;
        this.userId = userId;
        this.sessionId = sessionId;
    }

    public AIConversationService captureAccount(int userId) {
        // Returns a new copy and leaves this instance unchanged; the session is carried over.
        return new AIConversationService(store, websites, files, approvals, index, userId, sessionId);
    }

    public AIConversationService captureSession(String sessionId) {
        // The session id is validated before a copy is bound to it.
        AIConversationScope.validateSession(sessionId, null);
        return new AIConversationService(store, websites, files, approvals, index, userId, sessionId);
    }

    AIConversationIndex index() {
        return index;
    }

    public String openDraftConversation() throws SQLException {
        return index.openDraftConversation(account());
    }

    public String draftConversationId() throws SQLException {
        return index.draftConversationId(account());
    }

    /** The AI settings with the messages of the article's conversation; a negative id is the writing draft. */
    public AIWebSiteInfoWithAIMessages getAiMessageInfoByArticleId(long articleId) {
        try {
            // Negative ids fold to 0, and a SQLException is rethrown unchecked as
            // IllegalStateException.
            return info(articleId < 0 ? 0L : articleId, null);
        } catch (SQLException error) {
            throw new IllegalStateException("Unable to load AI messages", error);
        }
    }

    AIWebSiteInfoWithAIMessages info(Long articleId, String taskId) throws SQLException {
        // Settings come from a new AIConfigService and are copied by BeanUtil into the type that
        // has messages before those are set.
        AIWebSiteInfoWithAIMessages info = BeanUtil.convert(new AIConfigService(websites).ai(), AIWebSiteInfoWithAIMessages.class);
        info.setAiMessages(messages(articleId, taskId));
        return info;
    }

    List<AIResponseEntry.AIContentEntry> messages(Long articleId, String taskId) throws SQLException {
        WebSite row = websites.get().findByName(key(articleId, taskId));
        // With no row or a null value, an empty mutable list is returned, so callers can add to
        // it.
        return row == null || row.getValue() == null ? new ArrayList<>() : gson.fromJson(row.getValue(), ENTRIES);
    }

    List<AIFileModels.Attachment> saveFiles(List<AIFileModels.Input> inputs, AIWebSiteInfo info) throws IOException {
        return files.save(account(), inputs, info);
    }

    void append(Long articleId, String taskId, AIResponseEntry.AIContentEntry entry) throws SQLException {
        change(articleId, taskId, entries -> {
            entries.add(entry);
            return entries;
        });
    }

    /** Replaces the stored messages by what the change makes of them; refused when they changed meanwhile. */
    void change(Long articleId, String taskId, UnaryOperator<List<AIResponseEntry.AIContentEntry>> change) throws SQLException {
        // The key is computed before the session opens, so an unbound account fails before any
        // database work.
        String key = key(articleId, taskId);
        store.withSession(c -> {
            WebSite row = store.firstEntity(c, WebSite.class, "WHERE name=? LIMIT 1", new Object[]{key});
            List<AIResponseEntry.AIContentEntry> entries = row == null || row.getValue() == null ? new ArrayList<>()
                    : gson.fromJson(row.getValue(), ENTRIES);
            String value = gson.toJson(change.apply(entries));
            // A missing row is inserted. An existing row is updated only while its version still
            // equals the one read; if it differs, no row matches, saved is 0 and
            // AIMessageSaveException is thrown.
            int saved = row == null ? store.repository(c, WebSite.class).insert(WebSiteRepository.entry(key, value, null))
                    : store.repository(c, WebSite.class).updateWhere(WebSiteRepository.entry(null, value, null),
                    List.of("value"), "name=? AND version=?", new Object[]{key, row.getVersion()});
            if (saved != 1) {
                throw new AIMessageSaveException();
            }
            return saved;
        });
    }

    void clear(Long articleId, String taskId) throws SQLException {
        // Removes the row and also this scope's saved runs in the approval store.
        websites.get().deleteWhere("name=?", key(articleId, taskId));
        approvals.clear(account(), articleId, taskId, sessionId);
    }

    public ArticleConversationBindings.DraftConversationBinding prepareDraftConversationBinding(String conversationId, String runId)
            throws SQLException {
        AIConversationService draft = captureSession(conversationId);
        return new ArticleConversationBindings.DraftConversationBinding() {
            private Long articleId;

            @Override
            public void bind(long id) throws SQLException {
                // Messages are copied only when claimDraftBinding returns true; the article's
                // stored list is replaced by the draft's whole list.
                if (index.claimDraftBinding(account(), conversationId, id)) {
                    List<AIResponseEntry.AIContentEntry> entries = draft.messages(0L, null);
                    draft.change(id, null, stored -> entries);
                    index.copyDraft(account(), conversationId, id);
                }
                // Set even when the claim fails, so close still completes and hides the draft.
                articleId = id;
            }

            @Override
            public void close() throws SQLException {
                // close does nothing when bind never ran.
                if (articleId != null) {
                    index.completeDraftBinding(account(), conversationId);
                    index.hideDraft(account(), conversationId);
                }
            }
        };
    }

    public void removeAIMessage(long articleId) {
        try {
            // Uses ! as the LIKE escape so underscores match literally, and % stands for the user
            // part; for article 7 the patterns are ai!_messages!_u%!_7 and the same followed by
            // !_session!_%. No bound account is needed, so every user's conversations of the
            // article go.
            websites.get().deleteWhere("name LIKE ? ESCAPE '!' OR name LIKE ? ESCAPE '!'",
                    "ai!_messages!_u%!_" + articleId, "ai!_messages!_u%!_" + articleId + "!_session!_%");
            index.removeArticle(articleId);
        } catch (SQLException error) {
            throw new IllegalStateException("Unable to remove AI messages", error);
        }
    }

    private String key(Long articleId, String taskId) {
        // The row name is "ai_messages_u", the user id, "_" and the scope key built with this
        // instance's session.
        return "ai_messages_u" + account() + "_" + AIConversationScope.key(articleId, taskId, sessionId);
    }

    private int account() {
        // An unbound instance has user 0, so this throws for it.
        if (userId <= 0) {
            throw new PermissionErrorException();
        }
        return userId;
    }
}

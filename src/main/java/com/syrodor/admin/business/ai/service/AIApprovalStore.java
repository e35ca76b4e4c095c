/*
 * Persists one Run per user and conversation as JSON in a WebSite row keyed by name, through
 * SecurityStore sessions. save upserts the row, load reads it back, and clear nulls its value.
 * claim lets only one request take over a waiting run: it checks the run id and expected status,
 * then updates conditioned on the row's version.
 */
package com.syrodor.admin.business.ai.service;

import com.google.gson.Gson;
import com.syrodor.admin.business.ai.exception.AIMessageSaveException;
import com.syrodor.admin.business.ai.model.AIChatModels;
import com.syrodor.admin.business.security.SecurityStore;
import com.syrodor.data.repository.WebSiteRepository;
import com.syrodor.model.WebSite;

import jakarta.inject.Inject;

import java.sql.SQLException;
import java.util.List;

/** The last run of each conversation, kept while it waits for the user's approval or answer. */
final class AIApprovalStore {
    private final SecurityStore db;
    private final Gson gson = new Gson();

    @Inject
    AIApprovalStore(SecurityStore db) {
        this.db = db;
    }

    private static String key(int userId, AIChatModels.Run run) {
        return key(userId, run.articleId, run.taskId, run.sessionId);
    }

    private static String key(int userId, Long articleId, String taskId, String sessionId) {
        // For example, user 7 gets "ai_run_u7_" followed by the conversation's scope key, so users
        // never share a row for the same article, task or session.
        return "ai_run_u" + userId + "_" + AIConversationScope.key(articleId, taskId, sessionId);
    }

    AIChatModels.Run load(int userId, Long articleId, String taskId, String sessionId) throws SQLException {
        WebSite row = row(key(userId, articleId, taskId, sessionId));
        // A missing row and a cleared row (null value) both read as no run.
        return row == null || row.getValue() == null ? null : gson.fromJson(row.getValue(), AIChatModels.Run.class);
    }

    void save(int userId, AIChatModels.Run run) throws SQLException {
        // The timestamp is set before encoding, so the stored JSON and the caller's run carry the
        // same updatedAt.
        run.updatedAt = System.currentTimeMillis();
        String key = key(userId, run);
        db.withSession(c -> {
            WebSite row = db.firstEntity(c, WebSite.class, "WHERE name=? LIMIT 1", new Object[]{key});
            // With no row yet for the key, it inserts one; otherwise it rewrites only the value
            // column of the rows with that name.
            return row == null ? db.repository(c, WebSite.class).insert(WebSiteRepository.entry(key, gson.toJson(run), null))
                    : db.repository(c, WebSite.class).updateWhere(WebSiteRepository.entry(null, gson.toJson(run), null),
                    List.of("value"), "name=?", new Object[]{key});
        });
    }

    /** The waiting run of that id, taken over for the caller as running; refused when it no longer waits. */
    AIChatModels.Run claim(int userId, Long articleId, String taskId, String sessionId, String runId, String status) throws SQLException {
        String key = key(userId, articleId, taskId, sessionId);
        WebSite row = row(key);
        AIChatModels.Run run = row == null || row.getValue() == null ? null : gson.fromJson(row.getValue(), AIChatModels.Run.class);
        // The claim is refused if there is no run, if the request names another run, or if the run
        // is no longer in the status the caller expects, for example awaitingApproval.
        if (run == null || !run.id.equals(runId) || !status.equals(run.status)) {
            throw new AIMessageSaveException();
        }
        run.status = "running";
        run.updatedAt = System.currentTimeMillis();
        // The update matches only while the row still has the version read above. If another claim
        // or save changed it in between, zero rows update and this claim is refused.
        int updated = db.withSession(c -> db.repository(c, WebSite.class).updateWhere(WebSiteRepository.entry(null, gson.toJson(run), null),
                List.of("value"), "name=? AND version=?", new Object[]{key, row.getVersion()}));
        if (updated != 1) {
            throw new AIMessageSaveException();
        }
        return run;
    }

    void clear(int userId, Long articleId, String taskId, String sessionId) throws SQLException {
        String key = key(userId, articleId, taskId, sessionId);
        // The row is kept and its value set to null, which load and claim then treat as no run.
        db.withSession(c -> db.repository(c, WebSite.class).updateWhere(WebSiteRepository.entry(null, null, null),
                List.of("value"), "name=?", new Object[]{key}));
    }

    private WebSite row(String key) throws SQLException {
        return db.withSession(c -> db.firstEntity(c, WebSite.class, "WHERE name=? LIMIT 1", new Object[]{key}));
    }
}

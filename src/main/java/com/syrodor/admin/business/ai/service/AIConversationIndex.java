/*
 * Keeps a per-user index of AI conversations as name-keyed WebSite rows, plus a per-user
 * draft-conversation slot and bindings from draft sessions to articles. key builds a session row
 * name from user, scope and session id. A session row's value holds the session as JSON and its
 * remark holds the title, so a null value marks a removed session and a null remark a hidden one.
 * touch creates or refreshes sessions, list pages through visible ones, and rename, remove,
 * hideDraft and removeArticle edit them. Version-checked edits go through update, which fails
 * rather than overwrite a concurrent change.
 */
package com.syrodor.admin.business.ai.service;

import com.google.gson.Gson;
import com.syrodor.admin.business.ai.exception.AIMessageSaveException;
import com.syrodor.admin.business.ai.model.AIChatModels;
import com.syrodor.admin.business.exception.PermissionErrorException;
import com.syrodor.admin.business.security.SecurityStore;
import com.syrodor.common.exception.ArgsException;
import com.syrodor.data.repository.WebSiteRepository;
import com.syrodor.model.WebSite;

import jakarta.inject.Inject;

import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

public final class AIConversationIndex {
    private final SecurityStore db;
    private final Gson gson = new Gson();

    @Inject
    public AIConversationIndex(SecurityStore db) {
        this.db = db;
    }

    private String prefix(int userId) {
        if (userId <= 0) throw new PermissionErrorException();
        return "ai_session_u" + userId + "_";
    }
    /**
     * A task scope is replaced by a name-based UUID of its scope string, so a task id of up to 256
     * characters still gives a fixed-length name. A task key can carry no session id, so it always
     * ends in ":default". Example: user 7, article 42 and session S give "ai_session_u7_42:S".
     */
    private String key(int userId, Long articleId, String taskId, String sessionId) {
        AIConversationScope.validateSession(sessionId, taskId);
        var prefix = prefix(userId);
        var task = AIConversationScope.key(articleId, taskId);
        task = taskId == null ? task : "task_" +
                UUID.nameUUIDFromBytes(task.getBytes(StandardCharsets.UTF_8));
        return prefix + task + ':' + Objects.toString(sessionId, "default");
    }
    private WebSite row(int userId, Long articleId, String taskId, String sessionId) throws SQLException {
        return row(key(userId, articleId, taskId, sessionId));
    }
    private WebSite row(String key) throws SQLException {
        return db.withSession(c -> db.firstEntity(c, WebSite.class,
                "WHERE name=? LIMIT 1", new Object[]{key}));
    }
    /**
     * The slot row's value is the id of the user's current draft conversation.
     */
    private String draftKey(int userId) {
        if (userId <= 0) throw new PermissionErrorException();
        return "ai_writing_draft_u" + userId;
    }
    /**
     * A binding row's value is the bound article id, and a non-null remark marks it complete.
     * validateSession rejects anything but a lowercase UUID string, and null is refused on the
     * next line.
     */
    private String bindingKey(int userId, String sessionId) {
        AIConversationScope.validateSession(sessionId, null);
        if (sessionId == null) throw new ArgsException();
        return draftKey(userId) + "_bound_" + sessionId;
    }
    /**
     * Returns null when there is no slot, the slot is empty, or the slot's draft is bound and
     * complete, so a completed draft is never handed out again.
     */
    String draftConversationId(int userId) throws SQLException {
        var draft = row(draftKey(userId));
        if (draft == null || draft.getValue() == null) return null;
        var id = draft.getValue().toString();
        var binding = row(bindingKey(userId, id));
        return binding != null && binding.getRemark() != null ? null : id;
    }
    boolean hasDraftConversationSlot(int userId) throws SQLException {
        return row(draftKey(userId)) != null;
    }
    /**
     * Reuses the open draft if there is one. Otherwise it stores a fresh random UUID in the slot,
     * inserting the slot on first use and otherwise replacing its value through a version-checked
     * update.
     */
    String openDraftConversation(int userId) throws SQLException {
        var current = draftConversationId(userId);
        if (current != null) return current;
        var key = draftKey(userId);
        var id = UUID.randomUUID().toString();
        var draft = row(key);
        if (draft == null) db.withSession(c -> db.repository(c, WebSite.class).insert(
                WebSiteRepository.entry(key, id, null)));
        else update(draft, WebSiteRepository.entry(null, id, null), List.of("value"));
        return id;
    }
    Long draftBinding(int userId, String sessionId) throws SQLException {
        var row = row(bindingKey(userId, sessionId));
        return row == null ? null : Long.valueOf(row.getValue().toString());
    }

    /**
     * Returns true while the binding is new or not yet complete, and false once it is complete. A
     * binding to a different article throws ArgsException, so a draft session binds to one article
     * only.
     */
    boolean claimDraftBinding(int userId, String sessionId, long articleId) throws SQLException {
        var key = bindingKey(userId, sessionId);
        var row = row(key);
        if (row != null) {
            if (!Long.toString(articleId).equals(row.getValue().toString()))
                throw new ArgsException();
            return row.getRemark() == null;
        }
        db.withSession(c -> db.repository(c, WebSite.class).insert(
                WebSiteRepository.entry(key, Long.toString(articleId), null)));
        return true;
    }

    void completeDraftBinding(int userId, String sessionId) throws SQLException {
        var row = row(bindingKey(userId, sessionId));
        update(row, WebSiteRepository.entry(null, null, "complete"), List.of("remark"));
    }
    /**
     * A missing row passes; only a removed session (row present, value null) is refused.
     */
    public void check(int userId, Long articleId, String taskId, String sessionId) throws SQLException {
        if (isRemoved(userId, articleId, taskId, sessionId))
            throw new PermissionErrorException();
    }

    boolean isRemoved(int userId, Long articleId, String taskId, String sessionId) throws SQLException {
        var row = row(userId, articleId, taskId, sessionId);
        return row != null && row.getValue() == null;
    }
    /**
     * For a live existing session with activity set, its unchanged value is written back, but only
     * while it is neither removed nor hidden. There is no version check, so concurrent touches
     * don't fail. Without activity nothing is written.
     */
    public void touch(int userId, Long articleId, String taskId,
                      String id, String title, boolean activity) throws SQLException {
        var old = row(userId, articleId, taskId, id);
        if (old != null) {
            if (old.getValue() == null)
                throw new PermissionErrorException();
            if (!activity)
                return;
            db.withSession(c -> db.repository(c, WebSite.class).updateWhere(
                    WebSiteRepository.entry(null, old.getValue(), null),
                    List.of("value"),
                    "name=? AND value IS NOT NULL AND remark IS NOT NULL",
                    new Object[]{old.getName()}));
            return;
        }
        var session = new AIChatModels.Session();
        session.sessionId = id;
        session.articleId = articleId;
        session.taskId = taskId;
        var key = key(userId, articleId, taskId, id);
        // A null title becomes an empty one, which list still shows. Whitespace runs collapse and
        // the result is cut to 120 characters, so "  Plan\n\n  A " becomes "Plan A".
        var name = Objects.toString(title, "").strip().replaceAll("\\s+", " ");
        name = name.substring(0, Math.min(120, name.length()));
        var entity = WebSiteRepository.entry(key, gson.toJson(session), name);
        try {
            db.withSession(c -> db.repository(c, WebSite.class).insert(entity));
        } catch (SQLException e) {
            if (row(userId, articleId, taskId, id) == null)
                throw e;
            check(userId, articleId, taskId, id);
        }
    }
    public AIChatModels.SessionPage list(int userId, Long articleId, boolean filterArticle,
                                         String query, Long before, String beforeKey) throws SQLException {
        // With filterArticle only that article's scope (or "general") is listed; otherwise every
        // scope of the user matches, task scopes included.
        var prefix = prefix(userId) + (filterArticle ?
                AIConversationScope.key(articleId, null) + ":" : "");
        var sql = "WHERE name LIKE ? ESCAPE '!' AND value IS NOT NULL AND remark IS NOT NULL";
        var args = new ArrayList<Object>();
        // Escaping keeps "_" literal. Unescaped, "ai_session_u7_%" would also match user 70's
        // rows, since "_" matches the "0".
        args.add(escape(prefix) + "%");
        if (query != null && !query.isBlank()) {
            if (query.length() > 120) throw new ArgsException();
            sql += " AND LOWER(remark) LIKE ? ESCAPE '!'";
            args.add("%" + escape(query.strip().toLowerCase(Locale.ROOT)) + "%");
        }
        // Keyset paging returns rows strictly after the cursor in updatedAt-descending,
        // name-descending order, with name breaking timestamp ties. beforeKey must lie inside the
        // listed prefix.
        if (before != null) {
            if (beforeKey == null || !beforeKey.startsWith(prefix) ||
                    beforeKey.length() > 256) throw new ArgsException();
            sql += " AND (updatedAt<? OR (updatedAt=? AND name<?))";
            args.add(new Timestamp(before));
            args.add(new Timestamp(before));
            args.add(beforeKey);
        }
        // One row beyond the page size of 20 is fetched only to set hasMore.
        var clauses = sql + " ORDER BY updatedAt DESC,name DESC LIMIT 21";
        var rows = db.withSession(c -> db.entities(c, WebSite.class, clauses, args.toArray()));
        var page = new AIChatModels.SessionPage();
        page.hasMore = rows.size() > 20;
        for (var row : rows.stream().limit(20).collect(Collectors.toList())) {
            var session = gson.fromJson(row.getValue(), AIChatModels.Session.class);
            session.title = row.getRemark();
            session.updatedAt = row.getUpdatedAt().getTime();
            session.createdAt = row.getCreatedAt().getTime();
            page.items.add(session);
            // The cursor ends at the last returned item; an empty page leaves before and beforeKey
            // unset.
            page.before = session.updatedAt;
            page.beforeKey = row.getName();
        }
        return page;
    }
    public void rename(int userId, AIChatModels.SessionChange change) throws SQLException {
        var row = row(userId, change.articleId, change.taskId, change.sessionId);
        if (row == null || row.getValue() == null || change.title == null) throw new ArgsException();
        // Only strips the title, with no collapsing or truncation as in touch. Setting the remark
        // also makes a hidden session visible again.
        update(row, WebSiteRepository.entry(null, null, change.title.strip()), List.of("remark"));
    }

    public void remove(int userId, Long articleId, String taskId, String id) throws SQLException {
        if (taskId != null) throw new ArgsException();
        var row = row(userId, articleId, null, id);
        if (row == null) return;
        // Clearing both fields leaves a tombstone, so later check and touch calls for this session
        // throw PermissionErrorException instead of recreating it.
        update(row, WebSiteRepository.entry(null, null, null),
                List.of("value", "remark"));
    }

    /**
     * Drafts live under article 0. A live, visible draft gets a session row under articleId with
     * the same id and title. If that row already exists, touch writes nothing but throws when the
     * row was removed.
     */
    public void copyDraft(int userId, String draftId, Long articleId) throws SQLException {
        var row = row(userId, 0L, null, draftId);
        if (row == null || row.getValue() == null || row.getRemark() == null) return;
        touch(userId, articleId, null, draftId, row.getRemark(), false);
    }

    /**
     * Tombstones every user's sessions for the article, with no version check. "%" spans the user
     * id and "!_" matches a literal "_", so article 42 hits "ai_session_u7_42:" names.
     */
    public void removeArticle(Long articleId) throws SQLException {
        db.withSession(c -> db.repository(c, WebSite.class).updateWhere(
                WebSiteRepository.entry(null, null, null), List.of("value", "remark"),
                "name LIKE ? ESCAPE '!'", new Object[]{"ai!_session!_u%!_" + articleId + ":%"}));
    }

    /**
     * Clearing only the remark hides the draft from list while check and touch still accept it.
     */
    public void hideDraft(int userId, String draftId) throws SQLException {
        var row = row(userId, 0L, null, draftId);
        if (row == null) return;
        update(row, WebSiteRepository.entry(null, null, null),
                List.of("remark"));
    }

    // escapes LIKE wildcards, using '!' as the escape character
    private static String escape(String value) {
        return value.replace("!", "!!").replace("_", "!_").replace("%", "!%");
    }
    /**
     * Succeeds only while the row keeps the name and version it was read with. Any other
     * affected-row count, including zero after a concurrent change or deletion, throws
     * AIMessageSaveException.
     */
    private void update(WebSite old, WebSite value, List<String> fields) throws SQLException {
        var count = db.withSession(c -> db.repository(c, WebSite.class).updateWhere(value,
                fields, "name=? AND version=?", new Object[]{old.getName(), old.getVersion()}));
        if (count != 1) throw new AIMessageSaveException();
    }
}

/*
 * Checks and applies article saves on behalf of an account. readArticle gates reads by action
 * permission and per-article visibility. confirmSchedule and publishScheduledDraft insist that a
 * draft is still at the version the caller saw, so the version acts as an optimistic-lock
 * baseline. save enforces write rights, validation and category existence, then delegates to
 * ArticlePublishingService and finally runs a cache-refresh callback whose outcome is reported
 * rather than thrown.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.business.audit.AdminAuditContext;
import com.syrodor.admin.business.exception.PermissionErrorException;
import com.syrodor.admin.business.exception.UpdateArticleExpireException;
import com.syrodor.admin.business.rest.request.CreateArticleRequest;
import com.syrodor.admin.business.rest.request.UpdateArticleRequest;
import com.syrodor.admin.business.rest.response.CreateOrUpdateArticleResponse;
import com.syrodor.data.repository.TypeRepository;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;
import com.syrodor.data.security.ArticleAccess;
import com.syrodor.model.Log;
import com.syrodor.util.I18nUtil;
import com.syrodor.util.SyroDorUtil;

import jakarta.inject.Inject;
import jakarta.inject.Provider;
import jakarta.inject.Singleton;

import java.sql.SQLException;
import java.util.Objects;
import java.util.Set;

/// 文章发布用例：权限、版本基线和刷新状态。
@Singleton
public final class ArticlePublication {

    /**
     * save always fills refresh with one of the three constants, never null.
     */
    static final class SaveResult {
        final CreateOrUpdateArticleResponse article; final RefreshStatus refresh;
        SaveResult(CreateOrUpdateArticleResponse article, RefreshStatus refresh) {
            this.article = article; this.refresh = refresh;
        }
    }

    /**
     * title comes from the row read before the pre-write check, not from the re-read row.
     */
    static final class ScheduledResult {
        final String title; final RefreshStatus refresh;
        ScheduledResult(String title, RefreshStatus refresh) {
            this.title = title; this.refresh = refresh;
        }
    }

    /**
     * SKIPPED means the response needed no refresh, UPDATED means the callback returned, and
     * FAILED means it threw a RuntimeException.
     */
    enum RefreshStatus { SKIPPED, UPDATED, FAILED }

    /**
     * This check runs after the first draft check and before write permission is checked. Any
     * exception it throws aborts publishing before anything is written.
     */
    @FunctionalInterface interface BeforeWrite { void check() throws Exception; }

    /**
     * This scope set is used for both the read check and the write check in the scheduled flows.
     */
    private static final Set<String> SCHEDULED_SCOPES = Set.of(
            "articles:read", "articles:read_drafts", "articles:read_private",
            "articles:all", "articles:write", "articles:publish");
    private final ArticlePublishingService publishing;
    private final AccountPermissionService permissions;
    /**
     * This is a provider, so save fetches a repository on each call when it validates the
     * category.
     */
    private final Provider<TypeRepository> types;

    @Inject
    public ArticlePublication(ArticlePublishingService publishing, AccountPermissionService permissions,
                              Provider<TypeRepository> types) {
        this.publishing = publishing;
        this.permissions = permissions;
        this.types = types;
    }

    Log readArticle(AccountAccess account, int id, Set<String> scopes) throws SQLException {
        permissions.require(account, AccountAction.ARTICLE_READ);
        Log row = permissions.article(account, id, false);
        // A null owner counts as user 0, and null rubbish or privacy flags count as false.
        if (!ArticleAccess.canRead(account, scopes, Objects.requireNonNullElse(row.getUserId(), 0),
                Boolean.TRUE.equals(row.getRubbish()), Boolean.TRUE.equals(row.getPrivacy())))
            throw new PermissionErrorException();
        return row;
    }

    String confirmSchedule(AccountAccess actor, int id, int expectedVersion) throws SQLException {
        Log article = readArticle(actor, id, SCHEDULED_SCOPES);
        // A mismatch throws a raw message key here, not a localized string as invalid produces.
        if (version(article) != expectedVersion)
            throw new IllegalArgumentException("automation.articleChanged");
        // Only rows whose rubbish flag is true can be confirmed.
        if (!Boolean.TRUE.equals(article.getRubbish()))
            throw new IllegalArgumentException("automation.articleNotDraft");
        return Objects.toString(article.getTitle(), "");
    }

    ScheduledResult publishScheduledDraft(AccountAccess actor, int id, int expectedVersion,
                                          AdminAuditContext audit, BeforeWrite beforeWrite,
                                          Runnable refresh) throws Exception {
        Log candidate = readArticle(actor, id, SCHEDULED_SCOPES);
        // The first check runs against the row read with scheduled scopes, before the caller's
        // pre-write step.
        requireDraftVersion(candidate, expectedVersion);
        beforeWrite.check();
        requireWriteAccess(actor, false);
        // The row is re-read after beforeWrite and the write-permission check, so an edit made
        // while those ran fails the second version check.
        Log current = updateTarget(actor, id, expectedVersion);
        requireDraftVersion(current, expectedVersion);
        // The body copies the current row, then clears rubbish and privacy, so the save makes the
        // article public.
        UpdateArticleRequest body = updateRequest(current, id, expectedVersion);
        body.setRubbish(false);
        body.setPrivacy(false);
        // Passing a non-null old row selects the update branch, which ignores runId, so null is
        // passed.
        SaveResult result = save(actor, current, body, SCHEDULED_SCOPES, audit, refresh, null);
        return new ScheduledResult(Objects.toString(candidate.getTitle(), ""), result.refresh);
    }

    /**
     * Either a version mismatch or a row that is no longer rubbish throws
     * UpdateArticleExpireException.
     */
    private static void requireDraftVersion(Log row, int expectedVersion) {
        if (version(row) != expectedVersion || !Boolean.TRUE.equals(row.getRubbish()))
            throw new UpdateArticleExpireException();
    }

    void requireWriteAccess(AccountAccess account, boolean create) {
        permissions.require(account, create ? AccountAction.ARTICLE_CREATE : AccountAction.ARTICLE_UPDATE);
        // Preview mode blocks writes even when the permission check passed.
        if (SyroDorUtil.isPreviewMode()) throw new PermissionErrorException();
    }

    Log updateTarget(AccountAccess actor, int id, int expectedVersion) throws SQLException {
        Log row = permissions.article(actor, id, false);
        // For example, a stored version of 5 with an expected version of 4 throws
        // UpdateArticleExpireException.
        if (version(row) != expectedVersion) throw new UpdateArticleExpireException();
        return row;
    }

    static int version(Log row) {
        // A null version reads as 0, so a row without a version matches an expected version of 0.
        // The long is narrowed with intValue.
        return Objects.requireNonNullElse(row.getVersion(), 0L).intValue();
    }

    /**
     * Null text fields become empty strings, a null type becomes 0, and null flags become false,
     * so the body mirrors the stored row.
     */
    static UpdateArticleRequest updateRequest(Log row, int id, int version) {
        UpdateArticleRequest body = new UpdateArticleRequest();
        body.setLogId(id);
        body.setVersion(version);
        body.setTitle(Objects.toString(row.getTitle(), ""));
        body.setTypeId((long) Objects.requireNonNullElse(row.getTypeId(), 0));
        body.setAlias(Objects.toString(row.getAlias(), ""));
        body.setMarkdown(Objects.toString(row.getMarkdown(), ""));
        body.setContent(Objects.toString(row.getContent(), ""));
        body.setDigest(Objects.toString(row.getDigest(), ""));
        body.setKeywords(Objects.toString(row.getKeywords(), ""));
        body.setThumbnail(Objects.toString(row.getThumbnail(), ""));
        body.setEditorType(Objects.toString(row.getEditorType(), ""));
        body.setCanComment(Boolean.TRUE.equals(row.getCanComment()));
        body.setRecommended(Boolean.TRUE.equals(row.getRecommended()));
        body.setPrivacy(Boolean.TRUE.equals(row.getPrivacy()));
        body.setRubbish(Boolean.TRUE.equals(row.getRubbish()));
        return body;
    }

    SaveResult save(AccountAccess actor, Log old, CreateArticleRequest body, Set<String> scopes,
                    AdminAuditContext audit, Runnable refresh, String runId) throws SQLException {
        // A new article is owned by the actor. An existing article keeps its stored owner, with
        // null read as 0.
        int author = old == null ? actor.getUserId() : Objects.requireNonNullElse(old.getUserId(), 0);
        // When creating, the prior state is treated as draft and not private. The target state
        // comes from the body.
        if (!ArticleAccess.canWrite(actor, scopes, author, old == null || Boolean.TRUE.equals(old.getRubbish()),
                old != null && Boolean.TRUE.equals(old.getPrivacy()), body.isRubbish(), body.isPrivacy()))
            throw new PermissionErrorException();
        // An unknown type id, where loadById returns null, throws a localized error.
        body.doValid();
        body.doClean();
        if (types.get().loadById(body.getTypeId()) == null)
            throw invalid("admin.mcp.validation.category");
        // Preparation runs before the HTML check, so that check sees the prepared content.
        publishing.prepareRequest(body);
        // For example, markdown "# a" with blank content is rejected. Blank markdown passes
        // whatever the content is.
        if (body.getMarkdown() != null && !body.getMarkdown().isBlank()
                && (body.getContent() == null || body.getContent().isBlank()))
            throw invalid("admin.mcp.validation.htmlRequired");
        // An existing article requires the body to be an UpdateArticleRequest for the cast to
        // succeed.
        CreateOrUpdateArticleResponse saved = old == null
                ? publishing.create(actor, body, audit, runId)
                : publishing.update(actor, (UpdateArticleRequest) body, audit);
        if (!saved.isPublicCacheRefreshRequired()) return new SaveResult(saved, RefreshStatus.SKIPPED);
        // The article is already saved at this point, so a RuntimeException from refresh is
        // reported as FAILED instead of propagating. Other throwables still escape.
        try { refresh.run(); return new SaveResult(saved, RefreshStatus.UPDATED); }
        catch (RuntimeException failure) { return new SaveResult(saved, RefreshStatus.FAILED); }
    }

    /**
     * This resolves the key through the admin backend resource bundle before wrapping it in the
     * exception.
     */
    private static IllegalArgumentException invalid(String key) {
        return new IllegalArgumentException(I18nUtil.getAdminBackendStringFromRes(key));
    }
}

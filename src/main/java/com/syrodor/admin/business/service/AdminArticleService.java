/*
 * Creates and updates articles, stored as Log rows, after checking the actor's permissions, and
 * records a version after each successful save. create requires ARTICLE_CREATE, copies the request
 * into a new row, stamps the actor as author, inserts it and records version 0. update requires
 * ARTICLE_UPDATE and loads the current row through AccountPermissionService.article with write
 * access, so only the author or an administrator gets past it. It then writes the listed columns
 * only where both logId and version match the request, which rejects a save made from a stale
 * copy. The constructor receives eight collaborators and keeps three of them.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.business.content.ArticleConversationBindings;
import com.syrodor.admin.business.exception.UpdateArticleExpireException;
import com.syrodor.admin.business.rest.request.CreateArticleRequest;
import com.syrodor.admin.business.rest.request.UpdateArticleRequest;
import com.syrodor.admin.business.rest.response.CreateOrUpdateArticleResponse;
import com.syrodor.admin.data.repository.AdminLogRepository;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;
import com.syrodor.data.service.DistributedLock;
import com.syrodor.model.Log;

import jakarta.inject.Inject;
import jakarta.inject.Provider;
import jakarta.inject.Singleton;

import java.sql.SQLException;
import java.util.List;
import java.util.function.Supplier;

/// Writes articles; each save is kept as a version.
@Singleton
public class AdminArticleService {
    /**
     * These are the columns update writes from the filled row. userId is not among them, and fill
     * never sets it.
     */
    private static final List<String> FIELDS = List.of("typeId", "title", "alias", "keywords", "digest", "content",
            "markdown", "thumbnail", "editorType", "rubbish", "privacy", "canComment", "recommended");
    private final AccountPermissionService permissions;
    private final ArticleVersionService versions;
    /**
     * A repository is fetched through get() at each use rather than held.
     */
    private final Provider<AdminLogRepository> logs;

    @Inject
    public AdminArticleService(Supplier<ArticleConversationBindings> conversations,
                               AccountPermissionService permissionService, AccountIdentityService identities,
                               UserPreferenceService userPreferenceService, ArticleVersionService articleVersionService,
                               ArticlePinningService articlePinningService, Provider<AdminLogRepository> logProvider,
                               DistributedLock.Factory locks) {
        this.permissions = permissionService;
        this.versions = articleVersionService;
        this.logs = logProvider;
    }

    public CreateOrUpdateArticleResponse create(AccountAccess actor, CreateArticleRequest body, String runId)
            throws SQLException {
        permissions.require(actor, AccountAction.ARTICLE_CREATE);
        Log row = fill(body);
        row.setUserId(actor.getUserId());
        // The id passed to versions.record and to the response is read from row after the insert.
        logs.get().insert(row);
        versions.record(row.getId(), actor.getUserId());
        // A new article reports version 0. The flag is true unless the request marks the article
        // as rubbish.
        return new CreateOrUpdateArticleResponse(row.getId(), 0, !body.isRubbish());
    }

    /** Saves the change when the article is still at the request's version, else UpdateArticleExpireException. */
    public CreateOrUpdateArticleResponse update(AccountAccess actor, UpdateArticleRequest body) throws SQLException {
        permissions.require(actor, AccountAction.ARTICLE_UPDATE);
        // The old row serves two purposes: loading it enforces the author-or-administrator rule,
        // and its rubbish flag feeds the response below.
        Log old = permissions.article(actor, body.getLogId(), true);
        // The version condition is what stops concurrent edits. If another save has already moved
        // the stored version, zero rows match and the request fails. Exactly one updated row is
        // the only success.
        if (logs.get().updateWhere(fill(body), FIELDS, "logId=? AND version=?", body.getLogId(), body.getVersion()) != 1) {
            throw new UpdateArticleExpireException();
        }
        versions.record(body.getLogId(), actor.getUserId());
        // The response reports the request's version plus one, so version 4 becomes 5. The flag is
        // false only when both the request and the old row are rubbish.
        return new CreateOrUpdateArticleResponse(body.getLogId(), body.getVersion() + 1L,
                !body.isRubbish() || !Boolean.TRUE.equals(old.getRubbish()));
    }

    /**
     * Copies only the editable fields. The id, author and pin order are left unset for the caller
     * to supply. UpdateArticleRequest is accepted here because it is a CreateArticleRequest.
     */
    private static Log fill(CreateArticleRequest body) {
        Log row = new Log();
        // A missing type stays null instead of being unboxed.
        row.setTypeId(body.getTypeId() == null ? null : body.getTypeId().intValue());
        row.setTitle(body.getTitle());
        row.setAlias(body.getAlias());
        row.setKeywords(body.getKeywords());
        row.setDigest(body.getDigest());
        row.setContent(body.getContent());
        row.setMarkdown(body.getMarkdown());
        row.setThumbnail(body.getThumbnail());
        row.setEditorType(body.getEditorType());
        row.setRubbish(body.isRubbish());
        row.setPrivacy(body.isPrivacy());
        row.setCanComment(body.isCanComment());
        row.setRecommended(body.isRecommended());
        return row;
    }
}

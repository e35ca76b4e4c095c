/*
 * Saves articles for the admin by delegating to AdminArticleService and then writing an audit
 * entry titled with the article's title. prepareRequest is a separate step: it replaces the
 * request's HTML content with the trimmed rendering of its markdown. Neither create nor update
 * calls it, so a caller that wants rendered content must call it first. If a save throws, for
 * example on a permission refusal or a stale version, no audit entry is written. The constructor
 * keeps three of its eight arguments.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.business.audit.AdminAuditContext;
import com.syrodor.admin.business.content.ArticlePublicationScheduler;
import com.syrodor.admin.business.rest.request.CreateArticleRequest;
import com.syrodor.admin.business.rest.request.UpdateArticleRequest;
import com.syrodor.admin.business.rest.response.CreateOrUpdateArticleResponse;
import com.syrodor.admin.business.type.AdminAuditAction;
import com.syrodor.business.service.CacheRefreshService;
import com.syrodor.business.service.MarkdownRenderer;
import com.syrodor.data.security.AccountAccess;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.sql.SQLException;
import java.util.function.Supplier;

/// Saves articles as the admin does: the markdown made into HTML, each save audited.
@Singleton
public class ArticlePublishingService {
    private final AdminArticleService articles;
    private final MarkdownRenderer markdown;
    private final AdminAuditService audit;

    @Inject
    public ArticlePublishingService(AdminArticleService articles, ArticleQueryService queries,
                                    CacheRefreshService cacheRefresh, MarkdownRenderer markdown,
                                    AdminAuditService audit, MessageCenterOperationService messages,
                                    Supplier<ArticlePublicationScheduler> scheduler,
                                    AccountPermissionService permissions) {
        this.articles = articles;
        this.markdown = markdown;
        this.audit = audit;
    }

    /** The request's HTML content rendered from its markdown, when it has markdown. */
    public void prepareRequest(CreateArticleRequest body) {
        // Null or blank markdown leaves the content exactly as sent, which covers editors that
        // send HTML only.
        if (body.getMarkdown() != null && !body.getMarkdown().isBlank()) {
            body.setContent(markdown.render(body.getMarkdown()).trim());
        }
    }

    public CreateOrUpdateArticleResponse create(AccountAccess actor, CreateArticleRequest body,
                                                AdminAuditContext context, String runId) throws SQLException {
        // runId is passed on unchanged.
        CreateOrUpdateArticleResponse saved = articles.create(actor, body, runId);
        audit.record(context, AdminAuditAction.CREATE_ARTICLE, body.getTitle());
        return saved;
    }

    public CreateOrUpdateArticleResponse update(AccountAccess actor, UpdateArticleRequest body,
                                                AdminAuditContext context) throws SQLException {
        CreateOrUpdateArticleResponse saved = articles.update(actor, body);
        // The audit is reached only after the update succeeds. An UpdateArticleExpireException
        // propagates before anything is recorded.
        audit.record(context, AdminAuditAction.UPDATE_ARTICLE, body.getTitle());
        return saved;
    }
}

/*
 * Serves the content tools. article reads a row through ArticlePublication.readArticle and
 * flattens it. categories and tags require TAXONOMY_READ before they query. create checks write
 * access, fills a CreateArticleRequest and saves it with ArticlePublication.save. Repositories are
 * obtained through get() at each call.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.business.audit.AdminAuditContext;
import com.syrodor.admin.business.knowledge.ContentToolModels;
import com.syrodor.admin.business.rest.request.CreateArticleRequest;
import com.syrodor.data.repository.TagRepository;
import com.syrodor.data.repository.TypeRepository;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;
import com.syrodor.model.Log;

import jakarta.inject.Inject;
import jakarta.inject.Provider;
import jakarta.inject.Singleton;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/// Backs the content tools: reads and saves articles through ArticlePublication.
@Singleton
public final class ContentToolService {
    private final ArticlePublication publication;
    private final AccountPermissionService permissions;
    private final Provider<TagRepository> tags;
    private final Provider<TypeRepository> types;

    @Inject
    public ContentToolService(ArticlePublication publication, ArticlePublishingService publishing,
                              AccountPermissionService permissionService, Provider<TagRepository> tagProvider,
                              Provider<TypeRepository> typeProvider) {
        this.publication = publication;
        this.permissions = permissionService;
        this.tags = tagProvider;
        this.types = typeProvider;
    }

    /**
     * Copies the row from readArticle into the tools' model; id echoes the argument.
     */
    public ContentToolModels.Article article(AccountAccess actor, int id, Set<String> scopes) throws SQLException {
        Log row = publication.readArticle(actor, id, scopes);
        ContentToolModels.Article article = new ContentToolModels.Article();
        article.id = id;
        article.title = row.getTitle();
        article.markdown = row.getMarkdown();
        article.digest = row.getDigest();
        article.keywords = row.getKeywords();
        article.categoryId = row.getTypeId();
        // A null rubbish flag counts as published.
        article.status = Boolean.TRUE.equals(row.getRubbish()) ? "draft" : "published";
        // Taken from ArticlePublication.version, the same value the revision code uses for the
        // current state.
        article.version = ArticlePublication.version(row);
        return article;
    }

    public List<ContentToolModels.Category> categories(AccountAccess actor) throws SQLException {
        // The permission check runs first, so a refused actor triggers no query.
        permissions.require(actor, AccountAction.TAXONOMY_READ);
        // The aliases match the Category model's fields, ordered like the other category lists.
        return types.get().queryList("SELECT typeId AS id, typeName AS name FROM type ORDER BY sort, typeId",
                ContentToolModels.Category.class);
    }

    public List<String> tags(AccountAccess actor) throws SQLException {
        permissions.require(actor, AccountAction.TAXONOMY_READ);
        return tags.get().queryList("SELECT text FROM tag ORDER BY text", String.class);
    }

    public ContentToolModels.SavedArticle create(AccountAccess actor, Set<String> scopes, AdminAuditContext audit,
                                                 String title, String markdown, long categoryId, boolean draft) throws SQLException {
        // Write access is checked before anything is built.
        publication.requireWriteAccess(actor, true);
        CreateArticleRequest body = new CreateArticleRequest();
        body.setTitle(title);
        body.setMarkdown(markdown);
        body.setTypeId(categoryId);
        // A draft is stored with rubbish set to true, the same flag that article reads back as
        // draft.
        body.setRubbish(draft);
        body.setCanComment(true);
        body.setEditorType("markdown");
        ContentToolModels.SavedArticle saved = new ContentToolModels.SavedArticle();
        // Saves with no existing id, an empty callback and a final null argument. Only the new
        // logId is kept from the result.
        saved.id = publication.save(actor, null, body, scopes, audit, () -> {
        }, null).article.getLogId();
        // The status reflects the requested draft flag, not a reread of the row.
        saved.status = draft ? "draft" : "published";
        // A null title comes back as an empty string.
        saved.title = Objects.toString(body.getTitle(), "");
        return saved;
    }
}

/*
 * Answers the admin article reads from the log table through AdminLogRepository: a page filtered
 * by the actor's rights, one row by id, and the editor's data. editor builds on article and passes
 * its result to ArticleEditorDecorator to finish. Both dependencies are obtained through get() at
 * each use.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.business.content.ArticleEditorDecorator;
import com.syrodor.admin.business.rest.response.ArticleGlobalResponse;
import com.syrodor.admin.business.rest.response.PageResponse;
import com.syrodor.admin.data.repository.AdminLogRepository;
import com.syrodor.common.CacheService;
import com.syrodor.common.exception.ArgsException;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.model.Log;
import com.syrodor.model.Type;

import jakarta.inject.Inject;
import jakarta.inject.Provider;
import jakarta.inject.Singleton;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.function.Supplier;

/// Reads articles for the admin pages: an administrator sees all, others their own and the published public ones.
@Singleton
public class ArticleQueryService {
    private final Supplier<ArticleEditorDecorator> editorDecorator;
    private final Provider<AdminLogRepository> logs;

    @Inject
    public ArticleQueryService(CacheService cacheService, Supplier<ArticleEditorDecorator> editorDecorator,
                               AdminPageDataFactory pages, AccountPermissionService permissionService,
                               UserPreferenceService userPreferenceService, Provider<AdminLogRepository> logProvider) {
        this.editorDecorator = editorDecorator;
        this.logs = logProvider;
    }

    /**
     * Runs two queries with the same filter: first a count for the total, then the rows of the
     * page, newest logId first. page counts from 1.
     */
    public PageResponse<Log> page(AccountAccess actor, int page, int size) throws SQLException {
        // The always-true 1=1 lets both queries append the filter after WHERE in the same way. For
        // other actors the filter keeps their own rows and those with rubbish and privacy both 0.
        String where = actor.isAdministrator() ? "1=1" : "(userId=? OR (rubbish=0 AND privacy=0))";
        Object[] params = actor.isAdministrator() ? new Object[0] : new Object[]{actor.getUserId()};
        long total = ((Number) logs.get().queryFirstObj("SELECT count(*) FROM log WHERE " + where, params)).longValue();
        // Placeholders bind in order, so the userId comes first when present, then LIMIT, then
        // OFFSET. For example, page 3 of size 20 binds 20 and 40.
        Object[] paged = Arrays.copyOf(params, params.length + 2);
        paged[params.length] = size;
        paged[params.length + 1] = (page - 1) * size;
        return new PageResponse<>(logs.get().select("WHERE " + where + " ORDER BY logId DESC LIMIT ? OFFSET ?", paged),
                total, page, size);
    }

    public Log article(int id) throws SQLException {
        Log row = logs.get().loadById(id);
        // A missing id becomes an ArgsException, so callers never receive null.
        if (row == null) {
            throw new ArgsException("id");
        }
        return row;
    }

    /** The editor's data of the article, or, for an id of 0 or less, of a new draft of the actor. */
    public ArticleGlobalResponse editor(AccountAccess actor, long id) throws SQLException {
        ArticleGlobalResponse editor = new ArticleGlobalResponse();
        if (id > 0) {
            editor.log = article((int) id);
        } else {
            editor.log = new Log();
            editor.log.setUserId(actor.getUserId());
            editor.log.setRubbish(true);
            editor.log.setPrivacy(false);
            editor.log.setCanComment(true);
        }
        editor.types = logs.get().queryList("SELECT typeId AS id, typeName, alias, sort FROM type ORDER BY sort, typeId",
                Type.class);
        // The decorator's key is the article id. For a new draft it is the negated user id, e.g.
        // -7 for user 7, so it never equals a positive article id.
        return editorDecorator.get().enrichEditor(editor, id > 0 ? id : -(long) actor.getUserId(), actor.getUserId());
    }
}

/*
 * Lists comments one page at a time for the admin, newest first by commentId. The actor needs
 * ARTICLE_READ. An administrator's filter matches every row, and anyone else sees only comments on
 * articles they authored. A count query and a page query share the same WHERE text and parameters,
 * and LIMIT and OFFSET values are appended for the second query. The constructor keeps two of its
 * four arguments.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.business.rest.response.PageResponse;
import com.syrodor.admin.data.repository.AdminCommentRepository;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;
import com.syrodor.model.Comment;

import jakarta.inject.Inject;
import jakarta.inject.Provider;

import java.sql.SQLException;
import java.util.Arrays;

/// The comments for the admin: an administrator sees all, others those on their own articles.
public class AdminCommentService {
    private final AccountPermissionService permissions;
    private final Provider<AdminCommentRepository> comment;

    @Inject
    public AdminCommentService(AccountPermissionService permissionService, AccountIdentityService identities,
                               MessageCenterStateService messageCenterStateService,
                               Provider<AdminCommentRepository> comment) {
        this.permissions = permissionService;
        this.comment = comment;
    }

    public PageResponse<Comment> page(AccountAccess actor, int page, int size) throws SQLException {
        permissions.require(actor, AccountAction.ARTICLE_READ);
        boolean all = actor.isAdministrator();
        // For a non-administrator the filter selects comments whose logId belongs to an article
        // with the actor's userId, bound as the single parameter.
        String where = all ? "1=1" : "logId IN (SELECT logId FROM log WHERE userId=?)";
        Object[] params = all ? new Object[0] : new Object[]{actor.getUserId()};
        // The count is read as a Number because the JDBC driver chooses the exact numeric type of
        // count(*).
        long total = ((Number) comment.get().queryFirstObj("SELECT count(*) FROM comment WHERE " + where, params)).longValue();
        // Two slots are added after any filter parameter so the values line up with the
        // placeholders. For a non-administrator on page 3 of size 20 the parameters are [userId,
        // 20, 40].
        Object[] paged = Arrays.copyOf(params, params.length + 2);
        paged[params.length] = size;
        // Pages are numbered from 1, so page 1 gives offset 0.
        paged[params.length + 1] = (page - 1) * size;
        return new PageResponse<>(comment.get().select("WHERE " + where + " ORDER BY commentId DESC LIMIT ? OFFSET ?",
                paged), total, page, size);
    }
}

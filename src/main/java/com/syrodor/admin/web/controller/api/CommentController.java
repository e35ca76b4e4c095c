/*
 * Serves one page of comments for the admin comment screen. index() passes the caller's identity,
 * the requested page number and a page size to AdminCommentService. It then wraps the resulting
 * PageResponse, with the identity, into an AdminPageDataResponse through AdminPageDataFactory. The
 * route needs the ARTICLE_READ action.
 */
package com.syrodor.admin.web.controller.api;

import com.hibegin.http.HttpMethod;
import com.hibegin.http.annotation.RequestMethod;
import com.hibegin.http.annotation.ResponseBody;
import com.syrodor.admin.business.rest.response.AdminPageDataResponse;
import com.syrodor.admin.business.rest.response.PageResponse;
import com.syrodor.admin.business.service.AdminCommentService;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.web.annotation.RequiresAction;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.common.controller.BaseController;
import com.syrodor.data.security.AccountAction;
import com.syrodor.model.Comment;

import jakarta.inject.Inject;

public class CommentController extends BaseController {
    private final AdminPageDataFactory pages;
    private final AdminCommentService commentService;
    private final AdminRequestIdentity requestIdentity;

    @Inject
    public CommentController(AdminPageDataFactory pages, AdminCommentService commentService,
                             AdminRequestIdentity requestIdentity) {
        this.pages = pages;
        this.commentService = commentService;
        this.requestIdentity = requestIdentity;
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.GET})
    @RequiresAction(value = AccountAction.ARTICLE_READ, descriptionKey = "admin.comment.read")
    public AdminPageDataResponse<PageResponse<Comment>> index() throws Exception {
        // The page number defaults to 1 when the "page" parameter is absent and is clamped to at
        // least 1, so page=0 or page=-4 both ask for page 1. The page size comes from the static
        // AdminArticleController.size(request).
        return pages.response(requestIdentity.current(), commentService.page(requestIdentity.current(),
                Math.max(1, request.getParaToInt("page", 1)), AdminArticleController.size(request)), "", "/admin/comment");
    }
}

/*
 * Serves the admin article list and the article editor data, both requiring ARTICLE_READ. The list
 * handler reads page and size from the query, clamps them, and asks ArticleQueryService for that
 * page as the current account. The editor handler asks for the editor data of an id that may be
 * absent. Each result is wrapped as page data for its admin route.
 */
package com.syrodor.admin.web.controller.api;

import com.hibegin.http.HttpMethod;
import com.hibegin.http.annotation.RequestMethod;
import com.hibegin.http.annotation.ResponseBody;
import com.hibegin.http.server.api.HttpRequest;
import com.syrodor.admin.business.content.ArticlePublishCheck;
import com.syrodor.admin.business.rest.response.AdminPageDataResponse;
import com.syrodor.admin.business.rest.response.ArticleGlobalResponse;
import com.syrodor.admin.business.rest.response.PageResponse;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.ArticlePublishingService;
import com.syrodor.admin.business.service.ArticleQueryService;
import com.syrodor.admin.business.service.UserPreferenceService;
import com.syrodor.admin.util.AdminStaticSiteSsePublisher;
import com.syrodor.admin.web.annotation.RequiresAction;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.common.controller.BaseController;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;
import com.syrodor.model.Log;

import jakarta.inject.Inject;

import java.util.function.Supplier;

public class AdminArticleController extends BaseController {
    private final ArticleQueryService articleService;
    private final AdminPageDataFactory pages;
    private final AdminRequestIdentity requestIdentity;

    @Inject
    public AdminArticleController(ArticleQueryService articleService, ArticlePublishingService publishingService,
                                  AdminStaticSiteSsePublisher staticSitePublisher,
                                  Supplier<ArticlePublishCheck> publishCheck, AdminPageDataFactory pages,
                                  UserPreferenceService userPreferenceService, AdminRequestIdentity requestIdentity) {
        this.articleService = articleService;
        this.pages = pages;
        this.requestIdentity = requestIdentity;
    }

    /** The page size asked for, 20 when none, at most 100. */
    static int size(HttpRequest request) {
        // The outer max keeps the size at least 1, so size=0 or size=-5 gives 1, and size=500
        // gives 100.
        return Math.max(1, Math.min(100, request.getParaToInt("size", 20)));
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.GET})
    @RequiresAction(value = AccountAction.ARTICLE_READ, descriptionKey = "admin.article.read")
    public AdminPageDataResponse<PageResponse<Log>> index() throws Exception {
        AccountAccess actor = requestIdentity.current();
        // The page number is floored at 1, so page=0 or page=-2 asks for the first page. There is
        // no upper bound here.
        return pages.response(actor, articleService.page(actor, Math.max(1, request.getParaToInt("page", 1)),
                size(request)), "", "/admin/article");
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.GET})
    @RequiresAction(value = AccountAction.ARTICLE_READ, descriptionKey = "admin.article.edit", articleQuery = true,
            optionalArticleId = true)
    public AdminPageDataResponse<ArticleGlobalResponse> articleEdit() throws Exception {
        AccountAccess actor = requestIdentity.current();
        // With no id parameter the default "0" is parsed, giving id 0, which optionalArticleId
        // lets past the article check. A non-numeric id makes Long.parseLong throw
        // NumberFormatException.
        long id = Long.parseLong(request.getParaToStr("id", "0"));
        return pages.response(actor, articleService.editor(actor, id), "", "/admin/article-edit");
    }
}

/*
 * Lists an article's saved versions, compares two of them, and rolls the article back to one. The
 * two reads need ARTICLE_READ and rollback needs ARTICLE_UPDATE, each together with read access to
 * the article named by id. Rollback goes through ArticleRevisionService, refreshes the public
 * cache only when the result asks for it, and then records an audit entry whose detail is the
 * article's title.
 */
package com.syrodor.admin.web.controller.api;

import com.google.gson.JsonElement;
import com.hibegin.http.HttpMethod;
import com.hibegin.http.annotation.RequestMethod;
import com.hibegin.http.annotation.ResponseBody;
import com.syrodor.admin.business.rest.response.CreateOrUpdateArticleResponse;
import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.ArticleQueryService;
import com.syrodor.admin.business.service.ArticleRevisionService;
import com.syrodor.admin.business.service.ArticleVersionService;
import com.syrodor.admin.business.type.AdminAuditAction;
import com.syrodor.admin.web.annotation.RequiresAction;
import com.syrodor.admin.web.audit.AdminAuditContexts;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.business.service.CacheRefreshService;
import com.syrodor.common.controller.BaseController;
import com.syrodor.common.rest.response.ApiStandardResponse;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;
import com.syrodor.model.LogVersion;

import jakarta.inject.Inject;

import java.util.List;
import java.util.Map;

public class AdminArticleVersionController extends BaseController {
    private final ArticleQueryService articleService;
    private final CacheRefreshService cacheRefresh;
    private final AdminAuditService adminAuditService;
    private final ArticleVersionService articleVersionService;
    private final ArticleRevisionService revisions;
    private final AdminRequestIdentity requestIdentity;

    @Inject
    public AdminArticleVersionController(ArticleQueryService articleService, CacheRefreshService cacheRefresh,
                                         AdminAuditService adminAuditService,
                                         ArticleVersionService articleVersionService, ArticleRevisionService revisions,
                                         AdminRequestIdentity requestIdentity) {
        this.articleService = articleService;
        this.cacheRefresh = cacheRefresh;
        this.adminAuditService = adminAuditService;
        this.articleVersionService = articleVersionService;
        this.revisions = revisions;
        this.requestIdentity = requestIdentity;
    }

    private int id() {
        // Parses the required id parameter as an int; a non-numeric value throws
        // NumberFormatException.
        return Integer.parseInt(getParamWithEmptyCheck("id"));
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.GET})
    @RequiresAction(value = AccountAction.ARTICLE_READ, descriptionKey = "admin.article.versions", articleQuery = true)
    public ApiStandardResponse<List<LogVersion>> index() throws Exception {
        // The version list is requested as the current account, while compare below passes no
        // account to ArticleRevisionService.
        return new ApiStandardResponse<>(articleVersionService.list(requestIdentity.current(), id()));
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.GET})
    @RequiresAction(value = AccountAction.ARTICLE_READ, descriptionKey = "admin.article.versions", articleQuery = true)
    public ApiStandardResponse<Map<String, List<JsonElement>>> compare() throws Exception {
        // A missing versionId or otherVersionId defaults to 0. The result maps each key to a list
        // of JSON elements, as built by compare.
        return new ApiStandardResponse<>(revisions.compare(id(), request.getParaToInt("versionId", 0),
                request.getParaToInt("otherVersionId", 0)));
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.POST})
    @RequiresAction(value = AccountAction.ARTICLE_UPDATE, descriptionKey = "admin.article.rollback", articleQuery = true)
    public ApiStandardResponse<CreateOrUpdateArticleResponse> rollback() throws Exception {
        AccountAccess actor = requestIdentity.current();
        // The id is parsed once and reused for both the rollback and the title lookup, so both act
        // on the same article.
        int id = id();
        // A missing versionId defaults to 0, which is passed on to rollback unchanged.
        CreateOrUpdateArticleResponse saved = revisions.rollback(actor, id, request.getParaToInt("versionId", 0));
        // The cache refresh runs before the audit record, so if the refresh throws, no audit entry
        // is written for a rollback that was already saved.
        if (saved.isPublicCacheRefreshRequired()) {
            cacheRefresh.refreshPublicCache();
        }
        // The title is read after the rollback, so the audit detail holds the title as it stands
        // afterwards. For example, rolling back to a version titled "Draft" records "Draft".
        adminAuditService.record(AdminAuditContexts.from(request, actor.getUserId()), AdminAuditAction.ROLLBACK_ARTICLE,
                articleService.article(id).getTitle());
        return new ApiStandardResponse<>(saved);
    }
}

/*
 * A single admin GET endpoint that lists the article types for the current account, wrapped by the
 * shared page factory with the article-type page path; the TAXONOMY_READ action is required to
 * reach it.
 */
package com.syrodor.admin.web.controller.api;

import com.hibegin.http.HttpMethod;
import com.hibegin.http.annotation.RequestMethod;
import com.hibegin.http.annotation.ResponseBody;
import com.syrodor.admin.business.rest.response.AdminPageDataResponse;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.ArticleTypeService;
import com.syrodor.admin.web.annotation.RequiresAction;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.common.controller.BaseController;
import com.syrodor.common.vo.PublicWebSiteInfo;
import com.syrodor.data.security.AccountAction;

import jakarta.inject.Inject;

import java.util.List;
import java.util.function.Supplier;

public class TypeController extends BaseController {
    private final AdminPageDataFactory pages;
    private final ArticleTypeService articleTypeService;
    private final AdminRequestIdentity requestIdentity;

    @Inject
    public TypeController(AdminPageDataFactory pages, Supplier<PublicWebSiteInfo> site,
                          ArticleTypeService articleTypeService, AdminRequestIdentity requestIdentity) {
        this.pages = pages;
        this.articleTypeService = articleTypeService;
        this.requestIdentity = requestIdentity;
    }

    /**
     * Read-only listing, so it asks for TAXONOMY_READ rather than a configure action.
     */
    @ResponseBody
    @RequestMethod(method = {HttpMethod.GET})
    @RequiresAction(value = AccountAction.TAXONOMY_READ, descriptionKey = "admin.type.read")
    public AdminPageDataResponse<List<ArticleTypeService.TypeRow>> index() throws Exception {
        // The rows come straight from ArticleTypeService.types() and are passed, with an empty
        // string and the page path, to the same response builder the other admin pages use.
        return pages.response(requestIdentity.current(), articleTypeService.types(), "", "/admin/article-type");
    }
}

/*
 * Serves the admin navigation page as JSON. index() pairs the caller's identity from
 * AdminRequestIdentity with the LogNav list from BlogNavService. AdminPageDataFactory wraps them,
 * with an empty string and the "/admin/nav" route path, into an AdminPageDataResponse. The
 * RequiresAction annotation gates the route on the SITE_CONFIGURE action.
 */
package com.syrodor.admin.web.controller.api;

import com.hibegin.http.HttpMethod;
import com.hibegin.http.annotation.RequestMethod;
import com.hibegin.http.annotation.ResponseBody;
import com.syrodor.admin.business.rest.response.AdminPageDataResponse;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.BlogNavService;
import com.syrodor.admin.web.annotation.RequiresAction;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.common.controller.BaseController;
import com.syrodor.data.security.AccountAction;
import com.syrodor.model.LogNav;

import jakarta.inject.Inject;

import java.util.List;

public class BlogNavController extends BaseController {
    private final AdminPageDataFactory pages;
    private final BlogNavService blogNavService;
    private final AdminRequestIdentity requestIdentity;

    @Inject
    public BlogNavController(AdminPageDataFactory pages, BlogNavService blogNavService,
                             AdminRequestIdentity requestIdentity) {
        this.pages = pages;
        this.blogNavService = blogNavService;
        this.requestIdentity = requestIdentity;
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.GET})
    @RequiresAction(value = AccountAction.SITE_CONFIGURE, descriptionKey = "admin.nav.read")
    public AdminPageDataResponse<List<LogNav>> index() throws Exception {
        // Both values are fetched per request, so the controller holds no navigation data between
        // calls.
        return pages.response(requestIdentity.current(), blogNavService.navs(), "", "/admin/nav");
    }
}

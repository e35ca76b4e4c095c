/*
 * Serves the admin link list as JSON. index() takes the caller's identity from
 * AdminRequestIdentity and the Link list from LinkService. AdminPageDataFactory wraps them, with
 * an empty string and the "/admin/link" route path, into an AdminPageDataResponse. Reaching the
 * route requires the SITE_CONFIGURE action.
 */
package com.syrodor.admin.web.controller.api;

import com.hibegin.http.HttpMethod;
import com.hibegin.http.annotation.RequestMethod;
import com.hibegin.http.annotation.ResponseBody;
import com.syrodor.admin.business.rest.response.AdminPageDataResponse;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.LinkService;
import com.syrodor.admin.web.annotation.RequiresAction;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.common.controller.BaseController;
import com.syrodor.data.security.AccountAction;
import com.syrodor.model.Link;

import jakarta.inject.Inject;

import java.util.List;

public class LinkController extends BaseController {
    private final AdminPageDataFactory pages;
    private final LinkService linkService;
    private final AdminRequestIdentity requestIdentity;

    @Inject
    public LinkController(AdminPageDataFactory pages, LinkService linkService, AdminRequestIdentity requestIdentity) {
        this.pages = pages;
        this.linkService = linkService;
        this.requestIdentity = requestIdentity;
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.GET})
    @RequiresAction(value = AccountAction.SITE_CONFIGURE, descriptionKey = "admin.link.read")
    public AdminPageDataResponse<List<Link>> index() throws Exception {
        // Both values are fetched per request; the controller holds no link data itself.
        return pages.response(requestIdentity.current(), linkService.links(), "", "/admin/link");
    }
}

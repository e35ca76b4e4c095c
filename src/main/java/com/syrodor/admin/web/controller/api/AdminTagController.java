/*
 * Serves the admin tag page as JSON. index() reads the caller's identity from AdminRequestIdentity
 * and the tag list from TagManagementService, and AdminPageDataFactory wraps both, with an empty
 * string and the route path, into an AdminPageDataResponse. Per its RequiresAction annotation,
 * access requires the TAXONOMY_READ action.
 */
package com.syrodor.admin.web.controller.api;

import com.hibegin.http.HttpMethod;
import com.hibegin.http.annotation.RequestMethod;
import com.hibegin.http.annotation.ResponseBody;
import com.syrodor.admin.business.rest.response.AdminPageDataResponse;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.TagManagementService;
import com.syrodor.admin.web.annotation.RequiresAction;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.common.controller.BaseController;
import com.syrodor.common.vo.PublicWebSiteInfo;
import com.syrodor.data.security.AccountAction;
import com.syrodor.model.Tag;

import jakarta.inject.Inject;

import java.util.List;
import java.util.function.Supplier;

public class AdminTagController extends BaseController {
    private final AdminPageDataFactory pages;
    private final TagManagementService tagManagementService;
    private final AdminRequestIdentity requestIdentity;

    @Inject
    public AdminTagController(AdminPageDataFactory pages, Supplier<PublicWebSiteInfo> site,
                              TagManagementService tagManagementService, AdminRequestIdentity requestIdentity) {
        this.pages = pages;
        this.tagManagementService = tagManagementService;
        this.requestIdentity = requestIdentity;
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.GET})
    @RequiresAction(value = AccountAction.TAXONOMY_READ, descriptionKey = "admin.tag.read")
    public AdminPageDataResponse<List<Tag>> index() throws Exception {
        // Identity and tags are fetched on each request; the controller keeps nothing between
        // requests except its three injected services.
        return pages.response(requestIdentity.current(), tagManagementService.tags(), "", "/admin/tag");
    }
}

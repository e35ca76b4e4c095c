/*
 * Returns a preview of a URL to accounts allowed the SITE_CONFIGURE action. index() reads the url
 * parameter, asks LinkPreviewService for a LinkPreview and wraps it in an ApiStandardResponse.
 */
package com.syrodor.admin.web.controller.api;

import com.hibegin.http.HttpMethod;
import com.hibegin.http.annotation.RequestMethod;
import com.hibegin.http.annotation.ResponseBody;
import com.syrodor.admin.business.service.LinkPreviewService;
import com.syrodor.admin.web.annotation.RequiresAction;
import com.syrodor.common.controller.BaseController;
import com.syrodor.common.rest.response.ApiStandardResponse;
import com.syrodor.data.security.AccountAction;

import jakarta.inject.Inject;

public class LinkPreviewController extends BaseController {
    private final LinkPreviewService linkPreviewService;

    @Inject
    public LinkPreviewController(LinkPreviewService linkPreviewService) {
        this.linkPreviewService = linkPreviewService;
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.GET})
    @RequiresAction(value = AccountAction.SITE_CONFIGURE, descriptionKey = "admin.link.preview")
    public ApiStandardResponse<LinkPreviewService.LinkPreview> index() throws Exception {
        // The url is read with BaseController's getParamWithEmptyCheck before the service sees it.
        // Unlike the page controllers, this attaches no identity or page data.
        return new ApiStandardResponse<>(linkPreviewService.preview(getParamWithEmptyCheck("url")));
    }
}

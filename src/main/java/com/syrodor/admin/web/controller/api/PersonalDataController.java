/*
 * Admin JSON endpoints over the site's personal data. They return a page summary, preview what a
 * search query matches, and export the matching comments, with the export written to the admin
 * audit log. All three need the SITE_CONFIGURE action. The two POST handlers take their query from
 * the request body through the shared query() helper.
 */
package com.syrodor.admin.web.controller.api;

import com.hibegin.http.HttpMethod;
import com.hibegin.http.annotation.RequestMethod;
import com.hibegin.http.annotation.ResponseBody;
import com.syrodor.admin.business.rest.request.PersonalDataPreviewRequest;
import com.syrodor.admin.business.rest.response.AdminPageDataResponse;
import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.PersonalDataService;
import com.syrodor.admin.business.type.AdminAuditAction;
import com.syrodor.admin.web.annotation.RequiresAction;
import com.syrodor.admin.web.audit.AdminAuditContexts;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.common.controller.BaseController;
import com.syrodor.common.rest.response.ApiStandardResponse;
import com.syrodor.data.security.AccountAction;
import com.syrodor.model.Comment;

import jakarta.inject.Inject;

import java.util.List;

public class PersonalDataController extends BaseController {
    private final AdminPageDataFactory pages;
    private final AdminAuditService adminAuditService;
    private final PersonalDataService personalDataService;
    private final AdminRequestIdentity requestIdentity;

    @Inject
    public PersonalDataController(AdminPageDataFactory pages, AdminAuditService adminAuditService,
                                  PersonalDataService personalDataService, AdminRequestIdentity requestIdentity) {
        this.pages = pages;
        this.adminAuditService = adminAuditService;
        this.personalDataService = personalDataService;
        this.requestIdentity = requestIdentity;
    }

    /**
     * Reads the JSON body as a PersonalDataPreviewRequest through the null-checking body reader,
     * then validates and cleans it, in that order, and returns the resulting query string; preview
     * and exportComments both go through here.
     */
    private String query() {
        PersonalDataPreviewRequest input = getRequestBodyWithNullCheck(PersonalDataPreviewRequest.class);
        input.doValid();
        input.doClean();
        return input.getQuery();
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.GET})
    @RequiresAction(value = AccountAction.SITE_CONFIGURE, descriptionKey = "admin.privacy.read")
    public AdminPageDataResponse<PersonalDataService.Summary> index() throws Exception {
        // The summary is handed, with an empty string and the admin privacy page path, to the page
        // factory, which builds the response for the current account.
        return pages.response(requestIdentity.current(), personalDataService.summary(), "", "/admin/website/privacy");
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.POST})
    @RequiresAction(value = AccountAction.SITE_CONFIGURE, descriptionKey = "admin.privacy.read")
    public ApiStandardResponse<PersonalDataService.Preview> preview() throws Exception {
        return new ApiStandardResponse<>(personalDataService.preview(query()));
    }

    @ResponseBody
    @RequestMethod(method = {HttpMethod.POST})
    @RequiresAction(value = AccountAction.SITE_CONFIGURE, descriptionKey = "admin.privacy.export")
    public ApiStandardResponse<List<Comment>> exportComments() throws Exception {
        // The comments are read before anything is audited so the entry can carry their count,
        // e.g. "12" for twelve comments; if the read throws, nothing is recorded.
        List<Comment> comments = personalDataService.comments(query());
        // The audit context ties the entry to this HTTP request and the acting user id; because
        // recording happens before the response is built, a failing audit write also stops the
        // comments from being returned.
        adminAuditService.record(AdminAuditContexts.from(request, requestIdentity.current().getUserId()),
                AdminAuditAction.EXPORT_PERSONAL_DATA, String.valueOf(comments.size()));
        return new ApiStandardResponse<>(comments);
    }
}

/*
 * Serves the admin home as a JSON page payload. index() takes the caller's account from
 * AdminRequestIdentity and a map of String keys to Long values from AdminDashboardService.
 * AdminPageDataFactory wraps both into an AdminPageDataResponse, and the RequiresAction annotation
 * gates the route on the SESSION action.
 */
package com.syrodor.admin.web.controller.api;

import com.hibegin.http.HttpMethod;
import com.hibegin.http.annotation.RequestMethod;
import com.hibegin.http.annotation.ResponseBody;
import com.syrodor.admin.business.rest.response.AdminPageDataResponse;
import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.AdminDashboardService;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.web.annotation.RequiresAction;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.common.controller.BaseController;
import com.syrodor.data.security.AccountAction;

import jakarta.inject.Inject;

import java.util.Map;

public class AdminController extends BaseController {
    private final AdminDashboardService dashboardService;
    private final AdminPageDataFactory pages;
    private final AdminRequestIdentity requestIdentity;

    @Inject
    public AdminController(AdminDashboardService dashboardService, AdminPageDataFactory pages,
                           AdminAuditService adminAuditService, AdminRequestIdentity requestIdentity) {
        this.dashboardService = dashboardService;
        this.pages = pages;
        this.requestIdentity = requestIdentity;
    }

    /** The admin home (/admin, /admin/index), which AdminInterceptor keeps for administrators. */
    @ResponseBody
    @RequestMethod(method = {HttpMethod.GET})
    @RequiresAction(value = AccountAction.SESSION, descriptionKey = "admin.home.read")
    public AdminPageDataResponse<Map<String, Long>> index() throws Exception {
        // The identity is read on each call rather than held in a field, so every request is
        // answered for its own signed-in account. The third argument is an empty string and the
        // fourth is this page's route path.
        return pages.response(requestIdentity.current(), dashboardService.dashboard(), "", "/admin/index");
    }
}

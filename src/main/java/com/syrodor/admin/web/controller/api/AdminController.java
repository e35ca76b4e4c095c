package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.AdminDashboardService;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.common.controller.BaseController;

import jakarta.inject.Inject;

public class AdminController extends BaseController {

    @Inject
    public AdminController(AdminDashboardService dashboardService, AdminPageDataFactory pages,
                           AdminAuditService adminAuditService, AdminRequestIdentity requestIdentity) {
    }
}

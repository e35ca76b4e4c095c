/*
 * Declares an admin controller on BaseController whose @Inject constructor takes the system info
 * helper, page factory, request identity and audit service. AdminSystemController_Factory resolves
 * those four and passes them in exactly that order.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.util.SystemInfoUtils;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.common.controller.BaseController;

import jakarta.inject.Inject;

public class AdminSystemController extends BaseController {

    @Inject
    public AdminSystemController(SystemInfoUtils systemInfo, AdminPageDataFactory pages,
                                 AdminRequestIdentity requestIdentity, AdminAuditService adminAuditService) {
    }
}

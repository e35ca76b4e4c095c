/*
 * Declares an admin controller on BaseController whose @Inject constructor takes the route
 * authorizer, request identity, page factory, member service and audit service. The dependency
 * injector constructs it from those five collaborators.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.MemberService;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.admin.web.security.AdminRouteAuthorizer;
import com.syrodor.common.controller.BaseController;

import jakarta.inject.Inject;

public class MemberController extends BaseController {

    @Inject
    public MemberController(AdminRouteAuthorizer authorizer, AdminRequestIdentity requestIdentity, AdminPageDataFactory pages,
                            MemberService service, AdminAuditService adminAuditService) {
    }
}

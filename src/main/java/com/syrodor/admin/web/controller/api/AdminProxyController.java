/*
 * Declares an admin controller on BaseController whose @Inject constructor takes the page factory,
 * proxy service and request identity. AdminProxyController_Factory resolves those three and passes
 * them in this order.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.AdminProxyService;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.common.controller.BaseController;

import jakarta.inject.Inject;

public class AdminProxyController extends BaseController {

    @Inject
    public AdminProxyController(AdminPageDataFactory pages, AdminProxyService proxyService,
                                AdminRequestIdentity requestIdentity) {
    }
}

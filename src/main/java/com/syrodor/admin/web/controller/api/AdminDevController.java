/*
 * Declares an admin controller on BaseController whose @Inject constructor takes the page factory,
 * audit service, website cache service, lock manager and request identity.
 * AdminDevController_Factory resolves those five and passes them in this order.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.common.controller.BaseController;
import com.syrodor.data.cache.WebsiteCacheService;
import com.syrodor.data.util.LockManager;

import jakarta.inject.Inject;

public class AdminDevController extends BaseController {

    @Inject
    public AdminDevController(AdminPageDataFactory pages, AdminAuditService adminAuditService,
                              WebsiteCacheService websiteCacheService, LockManager lockManager,
                              AdminRequestIdentity requestIdentity) {
    }
}

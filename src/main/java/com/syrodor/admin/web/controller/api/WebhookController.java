/*
 * An admin controller type built by injection from the page factory, the account permission
 * service, the request identity, the webhook service and the admin audit service; no handler
 * methods are declared in it here.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.AccountPermissionService;
import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.WebhookService;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.common.controller.BaseController;

import jakarta.inject.Inject;

public class WebhookController extends BaseController {

    /**
     * The injector supplies all five collaborators when the controller is built.
     */
    @Inject
    public WebhookController(AdminPageDataFactory pages, AccountPermissionService permissionService,
                             AdminRequestIdentity requestIdentity, WebhookService webhookService,
                             AdminAuditService adminAuditService) {
    }
}

/*
 * An admin controller type built by injection from the template service, the page factory and the
 * request identity; no handler methods are declared in it here.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.TemplateService;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.common.controller.BaseController;

import jakarta.inject.Inject;

public class TemplateController extends BaseController {

    @Inject
    public TemplateController(TemplateService templateService, AdminPageDataFactory pages,
                              AdminRequestIdentity requestIdentity) {
    }
}

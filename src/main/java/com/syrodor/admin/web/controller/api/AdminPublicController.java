/*
 * Declares a controller on BaseController whose @Inject constructor takes a resource service and a
 * BooleanSupplier. AdminPublicController_Factory provides both.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.AdminResourceService;
import com.syrodor.common.controller.BaseController;

import jakarta.inject.Inject;

import java.util.function.BooleanSupplier;

public class AdminPublicController extends BaseController {

    @Inject
    public AdminPublicController(AdminResourceService resourceService, BooleanSupplier staticHtml) {
    }
}

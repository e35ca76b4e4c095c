/*
 * An admin controller type built by injection from the upload service and the request identity; no
 * handler methods are declared in it here.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.UploadService;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.common.controller.BaseController;

import jakarta.inject.Inject;

public class UploadController extends BaseController {

    @Inject
    public UploadController(UploadService uploadService, AdminRequestIdentity requestIdentity) {
    }
}

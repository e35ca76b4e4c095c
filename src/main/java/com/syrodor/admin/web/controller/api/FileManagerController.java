/*
 * Declares an admin controller on BaseController whose @Inject constructor takes the file manager
 * service, page factory and request identity. The dependency injector builds it from those three
 * collaborators.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.FileManagerService;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.common.controller.BaseController;

import jakarta.inject.Inject;

public class FileManagerController extends BaseController {

    @Inject
    public FileManagerController(FileManagerService fileManagerService, AdminPageDataFactory pages,
                                 AdminRequestIdentity requestIdentity) {
    }
}

/*
 * An admin controller type that the injector builds from a plugin-core supplier, the upload
 * service and the request identity; no handler methods are declared in it here.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.UploadService;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.business.plugin.PluginCorePlugin;
import com.syrodor.common.controller.BaseController;

import jakarta.inject.Inject;

import java.util.function.Supplier;

public class PluginUploadController extends BaseController {

    @Inject
    public PluginUploadController(Supplier<PluginCorePlugin> pluginCore, UploadService uploadService,
                                  AdminRequestIdentity requestIdentity) {
    }
}

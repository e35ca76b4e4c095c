/*
 * An admin controller type that the injector builds from the upgrade service, the updater plugin
 * supplier, the page factory, the audit service, message-center operations, the request identity
 * and the upgrade execution coordinator; no handler methods are declared in it here.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.automation.UpgradeExecutionCoordinator;
import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.MessageCenterOperationService;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.business.service.UpgradeService;
import com.syrodor.business.updater.UpdateVersionInfoPlugin;
import com.syrodor.common.controller.BaseController;

import jakarta.inject.Inject;

import java.util.function.Supplier;

public class UpgradeController extends BaseController {

    /**
     * Every one of the seven arguments is resolved by the injector before this constructor runs.
     */
    @Inject
    public UpgradeController(UpgradeService upgrades, Supplier<UpdateVersionInfoPlugin> updatePlugin,
                             AdminPageDataFactory pages, AdminAuditService adminAuditService,
                             MessageCenterOperationService messageCenterOperationService,
                             AdminRequestIdentity requestIdentity, UpgradeExecutionCoordinator executions) {
    }
}

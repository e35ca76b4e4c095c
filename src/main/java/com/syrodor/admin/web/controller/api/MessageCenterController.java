/*
 * Declares a controller on BaseController whose @Inject constructor takes the message center
 * service and its operation service. MessageCenterController_Factory builds it from those two.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.MessageCenterOperationService;
import com.syrodor.admin.business.service.MessageCenterService;
import com.syrodor.common.controller.BaseController;

import jakarta.inject.Inject;

public class MessageCenterController extends BaseController {

    @Inject
    public MessageCenterController(MessageCenterService messageCenterService,
                                   MessageCenterOperationService operationService) {
    }
}

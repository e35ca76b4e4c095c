/*
 * A singleton the injector builds from the upgrade-notice, webhook, message-center state,
 * message-center operation and admin-comment services, all handed to its one injected constructor.
 */
package com.syrodor.admin.business.service;

import com.syrodor.business.service.UpgradeNoticeService;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

/**
 * The admin's message center.
 */
@Singleton
public class MessageCenterService {

    @Inject
    public MessageCenterService(UpgradeNoticeService upgradeNoticeService, WebhookService webhookService,
                                MessageCenterStateService messageCenterStateService,
                                MessageCenterOperationService operationService, AdminCommentService adminCommentService) {
    }
}

/*
 * A singleton-scoped injectable class built from MessageCenterStateService and the website cache
 * service.
 */
package com.syrodor.admin.business.service;

import com.syrodor.data.cache.WebsiteCacheService;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

@Singleton
public class MessageCenterOperationService {

    @Inject
    public MessageCenterOperationService(MessageCenterStateService messageCenterStateService,
                                         WebsiteCacheService websiteCacheService) {
    }
}

package com.syrodor.admin.business.service;

import com.syrodor.data.cache.WebsiteCacheService;
import com.syrodor.data.repository.WebSiteRepository;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

@Singleton
public class MessageCenterStateService {

    @Inject
    public MessageCenterStateService(WebsiteCacheService websiteCache, WebSiteRepository websites) {
    }
}

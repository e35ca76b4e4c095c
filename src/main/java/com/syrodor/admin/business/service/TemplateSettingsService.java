/*
 * Needs a WebSiteRepository provider and the CacheService to be constructed, keeps neither, has no
 * methods and carries no scope.
 */
package com.syrodor.admin.business.service;

import com.syrodor.common.CacheService;
import com.syrodor.data.repository.WebSiteRepository;

import jakarta.inject.Inject;
import jakarta.inject.Provider;

/**
 * The settings of the template in use.
 */
public class TemplateSettingsService {

    @Inject
    public TemplateSettingsService(Provider<WebSiteRepository> webSite, CacheService cacheService) {
    }
}

/*
 * One shared instance that answers the upgrade settings by forwarding to WebsiteKvService. The
 * WebSiteRepository it receives is not kept.
 */
package com.syrodor.admin.business.service;

import com.syrodor.business.rest.base.UpgradeWebSiteInfo;
import com.syrodor.business.service.WebsiteKvService;
import com.syrodor.data.repository.WebSiteRepository;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

@Singleton
public class WebSiteService {
    private final WebsiteKvService websiteKv;

    @Inject
    public WebSiteService(WebsiteKvService websiteKv, WebSiteRepository websites) {
        this.websiteKv = websiteKv;
    }

    public UpgradeWebSiteInfo upgradeWebSiteInfo() {
        return websiteKv.upgradeWebSiteInfo();
    }
}

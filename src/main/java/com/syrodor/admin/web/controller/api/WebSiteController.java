package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.FeatureLabService;
import com.syrodor.admin.business.service.UpgradeSettingsService;
import com.syrodor.admin.business.service.WebSiteService;
import com.syrodor.admin.business.service.WebSiteSettingsService;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.common.controller.BaseController;

import jakarta.inject.Inject;

public class WebSiteController extends BaseController {

    @Inject
    public WebSiteController(WebSiteSettingsService settingsService, UpgradeSettingsService upgradeSettings,
                             FeatureLabService features, AdminPageDataFactory pages, WebSiteService webSiteService,
                             AdminRequestIdentity requestIdentity) {
    }
}

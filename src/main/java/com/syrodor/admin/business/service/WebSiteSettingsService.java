package com.syrodor.admin.business.service;

import com.syrodor.admin.business.audit.AdminAuditContext;
import com.syrodor.business.rest.base.UpgradeWebSiteInfo;
import com.syrodor.business.service.WebsiteKvService;
import com.syrodor.business.updater.UpdateVersionInfoPlugin;
import com.syrodor.common.CacheService;
import com.syrodor.common.TokenService;
import com.syrodor.data.repository.WebSiteRepository;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.sql.SQLException;
import java.util.Objects;
import java.util.function.Supplier;

/**
 * The site settings that the admin changes.
 */
@Singleton
public class WebSiteSettingsService {
    private final WebSiteRepository websites;

    @Inject
    public WebSiteSettingsService(CacheService cacheService, TokenService tokenService,
                                  Supplier<UpdateVersionInfoPlugin> updates, AdminAuditService adminAuditService,
                                  WebsiteKvService websiteKv, WebSiteRepository websites) {
        this.websites = websites;
    }

    /** Whether something other than these settings schedules the automatic upgrade: nothing does yet. */
    public boolean isUpgradeScheduleManaged() {
        return false;
    }

    public void validateUpgrade(UpgradeWebSiteInfo info) {
        info.doValid();
    }

    public void updateUpgrade(UpgradeWebSiteInfo info, AdminAuditContext context) throws SQLException {
        websites.updateByKV("autoUpgradeVersion", Objects.toString(info.getAutoUpgradeVersion(), null));
        websites.updateByKV("upgradePreview", Objects.toString(info.getUpgradePreview(), null));
        websites.updateByKV("upgradePackageSource", info.getUpgradePackageSource());
    }
}

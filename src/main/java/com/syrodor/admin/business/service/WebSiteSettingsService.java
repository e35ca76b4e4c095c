package com.syrodor.admin.business.service;

import com.syrodor.admin.business.audit.AdminAuditContext;
import com.syrodor.admin.business.type.AdminAuditAction;
import com.syrodor.business.rest.base.UpgradeWebSiteInfo;
import com.syrodor.business.service.WebsiteKvService;
import com.syrodor.business.updater.AutoUpgradeVersionType;
import com.syrodor.business.updater.UpdateVersionInfoPlugin;
import com.syrodor.common.CacheService;
import com.syrodor.common.TokenService;
import com.syrodor.common.exception.ArgsException;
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
    private final AdminAuditService audit;
    private final WebSiteRepository websites;

    @Inject
    public WebSiteSettingsService(CacheService cacheService, TokenService tokenService,
                                  Supplier<UpdateVersionInfoPlugin> updates, AdminAuditService adminAuditService,
                                  WebsiteKvService websiteKv, WebSiteRepository websites) {
        this.audit = adminAuditService;
        this.websites = websites;
    }

    /**
     * Whether the automation schedules the version check: once it has made its system tasks (from the setting
     * autoUpgradeVersion), the task's schedule counts and the setting no longer changes it.
     */
    public boolean isUpgradeScheduleManaged() throws SQLException {
        return websites.findByName("assistant.v2.defaults") != null;
    }

    /** autoUpgradeVersion, when set, is one of the check intervals (AutoUpgradeVersionType). */
    public void validateUpgrade(UpgradeWebSiteInfo info) {
        info.doValid();
        Integer cycle = info.getAutoUpgradeVersion();
        if (cycle != null && AutoUpgradeVersionType.cycle(cycle).getCycle() != cycle) {
            throw new ArgsException("autoUpgradeVersion");
        }
    }

    /** Saves the upgrade settings, audited. */
    public void updateUpgrade(UpgradeWebSiteInfo info, AdminAuditContext context) throws SQLException {
        websites.updateByKV("autoUpgradeVersion", Objects.toString(info.getAutoUpgradeVersion(), null));
        websites.updateByKV("upgradePreview", Objects.toString(info.getUpgradePreview(), null));
        websites.updateByKV("upgradePackageSource", info.getUpgradePackageSource());
        audit.record(context, AdminAuditAction.UPDATE_UPGRADE_SETTINGS);
    }
}

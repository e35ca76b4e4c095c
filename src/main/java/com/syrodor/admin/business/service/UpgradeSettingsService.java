/*
 * Reads and saves the site's upgrade settings for an admin account, keeping the stored site
 * settings in step with the source settings held by the active update operations. Every call first
 * revalidates the actor and requires site configuration rights. When the updater manages its own
 * source settings, system management rights are required as well. Saving writes to the updater
 * before the site settings, and restores the updater's previous settings if the site write fails.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.business.audit.AdminAuditContext;
import com.syrodor.admin.business.rest.request.UpgradeSettingsRequest;
import com.syrodor.admin.business.rest.response.UpgradeSettingsResponse;
import com.syrodor.business.rest.base.UpgradeWebSiteInfo;
import com.syrodor.common.adapter.UpdaterHosts;
import com.syrodor.common.exception.ArgsException;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;
import com.syrodor.updater.spi.UpdateOperationException;
import com.syrodor.updater.spi.UpdateOperations;
import com.syrodor.updater.spi.UpdateSourceSettings;
import com.syrodor.util.I18nUtil;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.sql.SQLException;
import java.util.Objects;
import java.util.function.Supplier;

@Singleton
public class UpgradeSettingsService {

    private final WebSiteService webSiteService;
    private final AccountIdentityService identities;
    private final AccountPermissionService permissionService;
    private final WebSiteSettingsService settingsService;
    /**
     * Resolved again on each read and save, so every call uses the update operations current at
     * that moment.
     */
    private final Supplier<UpdateOperations> operations;

    @Inject
    public UpgradeSettingsService(WebSiteSettingsService settingsService,
                                  Supplier<UpdateOperations> operations,
                                  AccountPermissionService permissionService,
                                  AccountIdentityService identities,
                                  WebSiteService webSiteService) {
        this.webSiteService = webSiteService;
        this.permissionService = permissionService;
        this.identities = identities;
        this.operations = operations;
        this.settingsService = settingsService;
    }

    public UpgradeSettingsResponse read(AccountAccess actor, String channelSelector) throws SQLException {
        actor = authorize(actor);
        var update = new UpgradeSettingsResponse(webSiteService.upgradeWebSiteInfo());
        update.setScheduleManaged(settingsService.isUpgradeScheduleManaged());
        // A null channelSelector falls back to the channel implied by the stored preview flag.
        var channel = channelSelector == null ? channel(update.getUpgradePreview()) : channelSelector;
        var active = operations.get();
        if (active.managesSourceSettings()) {
            requireSourcePermission(actor);
        }
        UpdateSourceSettings settings = active.settings(channel, UpdaterHosts.text(I18nUtil.getBackend()));
        // When the updater owns the source, the site's own package source is blanked in the
        // response, so only the updater settings describe it.
        if (settings.managedByUpdater) {
            update.setUpgradePackageSource(null);
        }
        update.setSourceSettings(settings);
        return update;
    }

    public void save(AccountAccess actor, UpgradeSettingsRequest request, AdminAuditContext context) throws SQLException {
        actor = authorize(actor);
        request.doValid();
        // With a managed schedule the automatic upgrade version cannot change. Any value that
        // differs from the stored one, including null against a non-null value, is rejected,
        // naming the field.
        if (settingsService.isUpgradeScheduleManaged() && !Objects.equals(request.getAutoUpgradeVersion(), webSiteService.upgradeWebSiteInfo().getAutoUpgradeVersion())) {
            throw new ArgsException("autoUpgradeVersion");
        }
        var channel = channel(request.getUpgradePreview());
        var active = operations.get();
        var managed = active.managesSourceSettings();
        if (managed) {
            requireSourcePermission(actor);
        }
        var update = new UpgradeWebSiteInfo();
        update.setAutoUpgradeVersion(request.getAutoUpgradeVersion());
        update.setUpgradePreview(request.getUpgradePreview());
        var requestedSource = request.getUpdateSource();
        // updateSource wins, and upgradePackageSource is only a fallback when sources are not
        // managed. For example, unmanaged with updateSource null and upgradePackageSource set
        // takes the updater path with that value.
        if (requestedSource == null && !managed) {
            requestedSource = request.getUpgradePackageSource();
        }
        // The stored package source is null when managed, otherwise the requested one, or the
        // current stored one if none was requested. With no requested source, only the site
        // settings change below and the updater is not touched.
        update.setUpgradePackageSource(managed
                ? null
                : requestedSource == null ? webSiteService.upgradeWebSiteInfo().getUpgradePackageSource() : requestedSource);
        settingsService.validateUpgrade(update);
        if (requestedSource == null) {
            identities.revalidate(actor);
            settingsService.updateUpgrade(update, context);
            return;
        }
        // The previous updater settings are read before any write so they can be restored later.
        // An error they report aborts with 503 before anything is saved.
        var previous = active.settings(channel, UpdaterHosts.text(I18nUtil.getBackend()));
        identities.revalidate(actor);
        if (previous.errorCode != null) {
            throw new UpdateOperationException(503, previous.errorCode, previous.errorMessage);
        }
        // Revalidating before each write step means every write follows a fresh check of the
        // actor.
        identities.revalidate(actor);
        active.saveSettings(requestedSource, channel, UpdaterHosts.text(I18nUtil.getBackend()));
        // The revalidation sits inside the try, so its failure also triggers the rollback. The
        // original exception is rethrown, with any restore failure attached as suppressed.
        try {
            identities.revalidate(actor);
            settingsService.updateUpgrade(update, context);
        } catch (SQLException | RuntimeException exception) {
            // Put the updater's previous source settings back when persisting the site settings fails
            if (previous.managedByUpdater) {
                try {
                    active.restoreSettings(previous, UpdaterHosts.text(I18nUtil.getBackend()));
                } catch (RuntimeException rollbackFailure) {
                    exception.addSuppressed(rollbackFailure);
                }
            }
            throw exception;
        }
    }

    private AccountAccess authorize(AccountAccess actor) {
        actor = identities.revalidate(actor);
        permissionService.require(actor, AccountAction.SITE_CONFIGURE);
        return actor;
    }

    private void requireSourcePermission(AccountAccess actor) {
        permissionService.require(actor, AccountAction.SYSTEM_MANAGE);
    }

    /**
     * Only Boolean.TRUE selects preview; false and null both mean release.
     */
    private String channel(Boolean preview) {
        return Boolean.TRUE.equals(preview) ? "preview" : "release";
    }
}

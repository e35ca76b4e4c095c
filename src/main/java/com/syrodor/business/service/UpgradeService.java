/*
 * Answers the admin's version checks and forwards upgrade requests to the updater. Both check
 * paths go through check, which asks the version plugin for the newest version of the channel
 * chosen by the upgradePreview setting and marks an upgrade when that version's build id differs
 * from the running one. preUpgradeVersion then adds whether the updater reports online
 * availability, and submitUpgrade passes the command straight to the updater's operations. The
 * updater is read from its supplier on each call.
 */
package com.syrodor.business.service;

import com.syrodor.business.exception.CheckUpgradeVersionException;
import com.syrodor.business.rest.response.CheckVersionResponse;
import com.syrodor.business.rest.response.PreCheckVersionResponse;
import com.syrodor.business.updater.UpdateVersionInfoPlugin;
import com.syrodor.common.Updater;
import com.syrodor.common.adapter.UpdaterHosts;
import com.syrodor.common.updater.UpgradeProgressListener;
import com.syrodor.common.vo.Version;
import com.syrodor.updater.spi.UpdateCommand;
import com.syrodor.updater.spi.UpdateTask;
import com.syrodor.util.BlogBuildInfoUtil;
import com.syrodor.util.I18nUtil;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.util.Map;
import java.util.function.Supplier;

/**
 * Checks for and submits upgrades of the program through its updater.
 */
@Singleton
public class UpgradeService {
    private final Supplier<Updater> updater;
    private final WebsiteKvService websiteKv;

    @Inject
    public UpgradeService(Supplier<Updater> updater, UpgradeNoticeService notices, BackupProtectionService backups,
                          WebsiteKvService websiteKv) {
        this.updater = updater;
        this.websiteKv = websiteKv;
    }

    /**
     * The newest version of the site's channel (the setting upgradePreview) that the version plugin reads; an upgrade
     * when its build is not the running one.
     */
    public CheckVersionResponse getCheckVersionResponse(boolean fetch, UpdateVersionInfoPlugin plugin)
            throws CheckUpgradeVersionException {
        // Plugin failures arrive as CheckUpgradeVersionException, with the plugin's message
        // appended.
        return check(new CheckVersionResponse(), plugin);
    }

    /** The version check, and whether the updater can install an upgrade now. */
    public PreCheckVersionResponse preUpgradeVersion(boolean fetch, UpdateVersionInfoPlugin plugin) {
        PreCheckVersionResponse response;
        try {
            response = check(new PreCheckVersionResponse(), plugin);
        } catch (CheckUpgradeVersionException e) {
            // Rethrown unchecked, so callers of this method get an IllegalStateException with the
            // same message.
            throw new IllegalStateException(e.getMessage(), e);
        }
        Updater current = updater.get();
        // False when there is no updater; otherwise the online flag of the availability, with
        // message keys looked up in the backend messages and falling back to the key itself.
        response.setOnlineUpgradable(current != null
                && current.operations().availability(UpdaterHosts.text(I18nUtil.getBackend())).online);
        return response;
    }

    /** Hands the upgrade to the updater; the task as the updater took it. */
    public UpdateTask submitUpgrade(UpdateCommand command, UpgradeProgressListener listener, Map<String, Object> messages) {
        // Message keys the updater looks up resolve through messages, and a key with no entry
        // stands for itself.
        return updater.get().operations().submit(command, listener, UpdaterHosts.text(messages));
    }

    /**
     * Generic so that both response types come back as their own type, with version and upgrade
     * set.
     */
    private <T extends CheckVersionResponse> T check(T response, UpdateVersionInfoPlugin plugin)
            throws CheckUpgradeVersionException {
        if (plugin == null) {
            throw new CheckUpgradeVersionException("No version information is read");
        }
        Version latest;
        try {
            // Boolean.TRUE.equals treats a null setting as false, so only an explicit true picks
            // "preview"; anything else reads "release".
            latest = plugin.latest(Boolean.TRUE.equals(websiteKv.upgradeWebSiteInfo().getUpgradePreview()) ? "preview" : "release");
        } catch (Exception e) {
            // Restores the interrupt status that catching InterruptedException clears, before the
            // exception becomes a check failure.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            throw new CheckUpgradeVersionException("The version information could not be read: " + e.getMessage());
        }
        response.setVersion(latest);
        // Compares build ids by equality only, with no ordering: for example, latest "b2" against
        // running "b1" sets upgrade, and equal ids clear it.
        response.setUpgrade(!latest.getBuildId().equals(BlogBuildInfoUtil.getBuildId()));
        return response;
    }
}

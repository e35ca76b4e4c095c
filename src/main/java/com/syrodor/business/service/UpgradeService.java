package com.syrodor.business.service;

import com.syrodor.business.exception.CheckUpgradeVersionException;
import com.syrodor.business.rest.response.CheckVersionResponse;
import com.syrodor.business.rest.response.PreCheckVersionResponse;
import com.syrodor.business.updater.UpdateVersionInfoPlugin;
import com.syrodor.common.Updater;
import com.syrodor.common.updater.UpgradeProgressListener;
import com.syrodor.updater.spi.UpdateCommand;
import com.syrodor.updater.spi.UpdateTask;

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
    private final UpgradeNoticeService notices;
    private final BackupProtectionService backups;
    private final WebsiteKvService websiteKv;

    @Inject
    public UpgradeService(Supplier<Updater> updater, UpgradeNoticeService notices, BackupProtectionService backups,
                          WebsiteKvService websiteKv) {
        this.updater = updater;
        this.notices = notices;
        this.backups = backups;
        this.websiteKv = websiteKv;
    }

    /** The newest version that the version plugin knows of; this build reads version information from none. */
    public CheckVersionResponse getCheckVersionResponse(boolean fetch, UpdateVersionInfoPlugin plugin)
            throws CheckUpgradeVersionException {
        throw new CheckUpgradeVersionException("No version information is read");
    }

    /** The check before an upgrade; like the version check, it has no version information to read here. */
    public PreCheckVersionResponse preUpgradeVersion(boolean fetch, UpdateVersionInfoPlugin plugin) {
        throw new IllegalStateException("No version information is read");
    }

    /** Hands the upgrade to the updater; no updater here takes upgrades. */
    public UpdateTask submitUpgrade(UpdateCommand command, UpgradeProgressListener listener, Map<String, Object> messages) {
        throw new IllegalStateException("No updater takes upgrades");
    }
}

package com.syrodor.business.service;

import com.syrodor.common.Updater;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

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
}

package com.syrodor.business.service;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

/**
 * Whether a recent, verified backup protects an upgrade.
 */
@Singleton
public class BackupProtectionService {
    @Inject
    public BackupProtectionService(WebsiteKvService websiteKv) {
    }
}

package com.syrodor.business.rest.response;

/**
 * The check before an upgrade: whether one is out, can be installed online, and the state of the backups.
 */
public class PreCheckVersionResponse extends CheckVersionResponse {
    private Boolean onlineUpgradable;
    private BackupProtectionStatus backupProtection;

    public Boolean getOnlineUpgradable() {
        return onlineUpgradable;
    }

    public BackupProtectionStatus getBackupProtection() {
        return backupProtection;
    }
}

package com.syrodor.business.rest.response;

/**
 * Whether the backups protect an upgrade.
 */
public class BackupProtectionStatus {
    private Boolean requiresRiskAcceptance;

    public Boolean getRequiresRiskAcceptance() {
        return requiresRiskAcceptance;
    }
}

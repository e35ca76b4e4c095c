/*
 * Backup state for an upgrade check, read through getters only. The Boolean and Long wrappers let
 * each field be null, so a caller must treat null as not reported rather than as false or zero.
 */
package com.syrodor.business.rest.response;

/**
 * Whether the backups protect an upgrade.
 */
public class BackupProtectionStatus {
    private Boolean requiresRiskAcceptance;
    private String status;
    private Boolean ready;
    private Long backupMaxAgeMillis;
    private Long verificationMaxAgeMillis;

    public Boolean getRequiresRiskAcceptance() {
        return requiresRiskAcceptance;
    }

    public String getStatus() {
        return status;
    }

    public Boolean getReady() {
        return ready;
    }

    public Long getBackupMaxAgeMillis() {
        return backupMaxAgeMillis;
    }

    public Long getVerificationMaxAgeMillis() {
        return verificationMaxAgeMillis;
    }
}

/*
 * Turns the backup protection status on an upgrade check response into a localized message and
 * recommendation, and writes both back onto the response. apply first reduces the status to a code
 * through backupStatusCode. It uses that code as the suffix of two resource keys, then fills age
 * placeholders in the message from the status's limits. Inconsistent or unknown evidence collapses
 * to the single code invalidEvidence.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.business.rest.response.UpgradeCheckResponse;
import com.syrodor.business.rest.response.BackupProtectionStatus;
import com.syrodor.util.I18nUtil;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class UpgradeReadinessMessages {

    private UpgradeReadinessMessages() {
    }

    public static void apply(UpgradeCheckResponse response) {
        BackupProtectionStatus protection = response.getBackupProtection();
        // A null protection also yields a code here (invalidEvidence), so the key suffix is never
        // null.
        String code = backupStatusCode(protection);
        String message = I18nUtil.getAdminBackendStringFromRes("admin.upgrade.backup.status." + code);
        if (protection != null && protection.getBackupMaxAgeMillis() != null) {
            // The conversion truncates: a limit of 90,000,000 ms becomes 25 hours. A message
            // without a {hours} placeholder is left unchanged.
            message = message.replace("{hours}", Long.toString(TimeUnit.MILLISECONDS.toHours(protection.getBackupMaxAgeMillis())));
        }
        if (protection != null && protection.getVerificationMaxAgeMillis() != null) {
            // Days truncate the same way, so 172,800,000 ms gives 2. Placeholders are filled
            // whatever the code is, not only for the stale statuses.
            message = message.replace("{days}", Long.toString(TimeUnit.MILLISECONDS.toDays(protection.getVerificationMaxAgeMillis())));
        }
        response.setBackupProtectionMessage(message);
        response.setBackupProtectionRecommendation(I18nUtil.getAdminBackendStringFromRes("admin.upgrade.backup.recommendation." + code));
    }

    /**
     * The ready flag must equal whether the status is READY. READY with ready false, or any other
     * status with ready true or null, gives invalidEvidence. BACKUP_STALE with a missing or 0
     * backup age is rejected the same way.
     */
    private static String backupStatusCode(BackupProtectionStatus protection) {
        // Evidence is inconsistent when the ready flag disagrees with the status or a stale status lacks its age limit
        if (protection == null || protection.getStatus() == null || !Objects.equals(protection.getReady(), "READY".equals(protection.getStatus()))
                || "BACKUP_STALE".equals(protection.getStatus()) && (protection.getBackupMaxAgeMillis() == null || protection.getBackupMaxAgeMillis() <= 0)
                || "VERIFICATION_STALE".equals(protection.getStatus()) && (protection.getVerificationMaxAgeMillis() == null || protection.getVerificationMaxAgeMillis() <= 0)) {
            return "invalidEvidence";
        }
        // The guard above ensures the status is non-null, so the string switch cannot throw; each
        // known status maps to its camel-case key suffix.
        return switch (protection.getStatus()) {
            case "READY" -> "ready";
            case "MISSING_BACKUP" -> "missingBackup";
            case "BACKUP_STALE" -> "backupStale";
            case "MISSING_VERIFICATION" -> "missingVerification";
            case "VERIFICATION_FAILED" -> "verificationFailed";
            case "VERIFICATION_STALE" -> "verificationStale";
            case "BACKUP_CHANGED_AFTER_VERIFICATION" -> "backupChangedAfterVerification";
            // Any unlisted status string gets the same code as inconsistent evidence.
            default -> "invalidEvidence";
        };
    }
}

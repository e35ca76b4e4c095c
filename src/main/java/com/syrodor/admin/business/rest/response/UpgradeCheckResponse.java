/*
 * Upgrade-check result that adds two backup-protection texts and the coordinator's execution view
 * to the inherited version pre-check fields. All three are plain mutable properties, filled in by
 * whatever builds the response.
 */
package com.syrodor.admin.business.rest.response;

import com.syrodor.admin.business.automation.UpgradeExecutionCoordinator;
import com.syrodor.business.rest.response.PreCheckVersionResponse;

/**
 * 升级检查结果；在 {@link PreCheckVersionResponse} 上追加备份保护提示与 {@link UpgradeExecutionCoordinator.View} 执行态。
 */
public final class UpgradeCheckResponse extends PreCheckVersionResponse {

    /**
     * Both backup-protection fields and the execution view stay null until their setters are
     * called.
     */
    private String backupProtectionMessage;

    private String backupProtectionRecommendation;

    /** 自动化执行状态，取自协调器视图。 */
    private UpgradeExecutionCoordinator.View execution;

    public String getBackupProtectionMessage() {
        return backupProtectionMessage;
    }

    public void setBackupProtectionMessage(String backupProtectionMessage) {
        this.backupProtectionMessage = backupProtectionMessage;
    }

    public String getBackupProtectionRecommendation() {
        return backupProtectionRecommendation;
    }

    public void setBackupProtectionRecommendation(String backupProtectionRecommendation) {
        this.backupProtectionRecommendation = backupProtectionRecommendation;
    }

    public UpgradeExecutionCoordinator.View getExecution() {
        return execution;
    }

    /**
     * Stores the given View reference as it is, so this response reflects whatever state that
     * object holds.
     */
    public void setExecution(UpgradeExecutionCoordinator.View execution) {
        this.execution = execution;
    }
}

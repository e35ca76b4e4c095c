/*
 * Adds the stored state of an automation plan: owner (0 marks a site task), audit times, granted
 * execution actions, run history and the active run's lease.
 */
package com.syrodor.admin.business.automation;

import java.util.ArrayList;
import java.util.List;

public final class StoredTask extends AutomationModels.Plan {
    public int ownerId;
    public String nameKey;
    public Integer updatedBy;
    public List<String> executionActions = new ArrayList<>();
    public long createdAt;
    public long updatedAt;
    public Long nextRunAt;
    public Long lastRunAt;
    public String lastStatus;
    public AutomationModels.Run activeRun;
    public long leaseUntil;
}

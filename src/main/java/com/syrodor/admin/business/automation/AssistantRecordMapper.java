/*
 * Converts between in-memory automation values (StoredTask and AutomationModels.Run) and their
 * database entities (AssistantTask and AssistantTaskRun). In memory, times are epoch milliseconds;
 * in rows they are Timestamps, and null passes through unchanged in both directions. Structured
 * fields are stored as JSON text through AutomationStore.JSON. When writing, the mapper also
 * derives columns that the values do not hold directly, such as the due time, the active run id
 * and whether the owner should be notified.
 */
package com.syrodor.admin.business.automation;

import com.google.gson.JsonObject;
import com.syrodor.admin.data.entity.AssistantTask;
import com.syrodor.admin.data.entity.AssistantTaskRun;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

final class AssistantRecordMapper {
    private AssistantRecordMapper() {
    }

    /**
     * Null-safe in both directions, so optional times such as lastRunAt stay null instead of
     * becoming epoch zero.
     */
    static Timestamp timestamp(Long value) {
        return value == null ? null : new Timestamp(value);
    }

    static Long millis(Timestamp value) {
        return value == null ? null : value.getTime();
    }

    /**
     * Timestamp.toString always keeps at least one fractional digit. A whole-second value
     * therefore ends in ".0", which is cut off here, giving "yyyy-mm-dd hh:mm:ss". A value with
     * 500 ms keeps its ".5".
     */
    static String dateParameter(long value) {
        String timestamp = new Timestamp(value).toString();
        return timestamp.endsWith(".0") ? timestamp.substring(0, timestamp.length() - 2) : timestamp;
    }

    static AssistantTask taskEntity(StoredTask value) {
        AssistantTask row = new AssistantTask();
        row.setId(value.id);
        row.setOwnerId(value.ownerId);
        row.setName(value.name);
        row.setNameKey(value.nameKey);
        row.setType(value.type);
        row.setEnabled(value.enabled);
        row.setRevision(value.revision);
        row.setUpdatedBy(value.updatedBy);
        row.setLastStatus(value.lastStatus);
        row.setSchedule(AutomationStore.JSON.toJson(value.schedule));
        row.setParameters(AutomationStore.JSON.toJson(value.parameters));
        row.setExecutionActions(AutomationStore.JSON.toJson(value.executionActions));
        row.setActiveRun(AutomationStore.JSON.toJson(value.activeRun));
        row.setNextRunAt(timestamp(value.nextRunAt));
        row.setLastRunAt(timestamp(value.lastRunAt));
        // The active run id and the lease are written only while a run is active, so an idle task
        // has both columns null whatever leaseUntil holds.
        row.setActiveRunId(value.activeRun == null ? null : value.activeRun.id);
        row.setLeaseUntil(value.activeRun == null ? null : timestamp(value.leaseUntil));
        // dueAt collapses the task into one time column: the lease end while a run is active,
        // otherwise nextRunAt if the task is enabled. A disabled idle task gets null.
        row.setDueAt(value.activeRun != null ? timestamp(value.leaseUntil) : value.enabled ? timestamp(value.nextRunAt) : null);
        return row;
    }

    static StoredTask taskValue(AssistantTask row) {
        StoredTask value = new StoredTask();
        value.id = row.getId();
        value.ownerId = row.getOwnerId();
        value.name = row.getName();
        value.nameKey = row.getNameKey();
        value.type = row.getType();
        value.enabled = row.getEnabled();
        value.revision = row.getRevision();
        value.updatedBy = row.getUpdatedBy();
        value.lastStatus = row.getLastStatus();
        value.schedule = AutomationStore.JSON.fromJson(row.getSchedule(), AutomationModels.Schedule.class);
        value.parameters = AutomationStore.JSON.fromJson(row.getParameters(), JsonObject.class);
        value.activeRun = AutomationStore.JSON.fromJson(row.getActiveRun(), AutomationModels.Run.class);
        // The array is copied into an ArrayList because Arrays.asList returns a fixed-size list.
        value.executionActions = new ArrayList<>(Arrays.asList(AutomationStore.JSON.fromJson(row.getExecutionActions(), String[].class)));
        // createdAt and updatedAt are read without null checks, so every row read here must carry
        // both.
        value.createdAt = row.getCreatedAt().getTime();
        value.updatedAt = row.getUpdatedAt().getTime();
        value.nextRunAt = millis(row.getNextRunAt());
        value.lastRunAt = millis(row.getLastRunAt());
        // A missing lease reads as 0 rather than null, unlike the other optional times.
        value.leaseUntil = row.getLeaseUntil() == null ? 0L : row.getLeaseUntil().getTime();
        return value;
    }

    static AssistantTaskRun runEntity(AutomationModels.Run value) {
        AssistantTaskRun row = new AssistantTaskRun();
        row.setId(value.id);
        row.setTaskId(value.taskId);
        row.setOwnerId(value.ownerId);
        row.setTaskName(value.taskName);
        row.setTaskNameKey(value.taskNameKey);
        row.setTaskType(value.taskType);
        row.setTaskRevision(value.taskRevision);
        row.setTrigger(value.trigger);
        row.setTriggeredBy(value.triggeredBy);
        row.setExecutionUserId(value.executionUserId);
        row.setStatus(value.status);
        row.setErrorCode(value.errorCode);
        row.setScheduledAt(timestamp(value.scheduledAt));
        row.setStartedAt(timestamp(value.startedAt));
        row.setFinishedAt(timestamp(value.finishedAt));
        // The owner is notified only for a finished run whose status is not "running". Its status
        // must also be failed, uncertain or needs_attention, or its result must ask for
        // notification or report a recovery. For example, a finished "succeeded" run with
        // result.recovered true is flagged, while the same run with finishedAt null is not.
        row.setNotifyOwner(value.finishedAt != null && !"running".equals(value.status)
                && (Set.of("failed", "uncertain", "needs_attention").contains(value.status)
                || value.result != null && (value.result.notifyOwner || value.result.recovered)));
        row.setPlanSnapshot(AutomationStore.JSON.toJson(value.planSnapshot));
        row.setResult(AutomationStore.JSON.toJson(value.result));
        if (value.result != null) {
            // The summary is a reduced copy of the result holding only the fields listed below.
            // Its text is cut to 1000 characters, so a 2500-character text keeps its first 1000.
            // When the result is null, no summary is set.
            AutomationModels.Result summary = new AutomationModels.Result();
            summary.status = value.result.status;
            summary.notifyOwner = value.result.notifyOwner;
            summary.recovered = value.result.recovered;
            summary.messageKey = value.result.messageKey;
            summary.messageArguments = value.result.messageArguments;
            summary.text = value.result.text == null ? null : value.result.text.substring(0, Math.min(1000, value.result.text.length()));
            summary.actionPath = value.result.actionPath;
            summary.actionLabelKey = value.result.actionLabelKey;
            row.setSummary(AutomationStore.JSON.toJson(summary));
        }
        return row;
    }

    /**
     * runValue reads version and updatedAt from the row, although runEntity never sets either of
     * them.
     */
    static AutomationModels.Run runValue(AssistantTaskRun row) {
        AutomationModels.Run value = new AutomationModels.Run();
        value.id = row.getId();
        value.version = row.getVersion();
        value.taskId = row.getTaskId();
        value.ownerId = row.getOwnerId();
        value.taskName = row.getTaskName();
        value.taskNameKey = row.getTaskNameKey();
        value.taskType = row.getTaskType();
        value.taskRevision = row.getTaskRevision();
        value.trigger = row.getTrigger();
        value.triggeredBy = row.getTriggeredBy();
        value.executionUserId = row.getExecutionUserId();
        value.status = row.getStatus();
        value.errorCode = row.getErrorCode();
        value.scheduledAt = millis(row.getScheduledAt());
        value.startedAt = millis(row.getStartedAt());
        value.updatedAt = millis(row.getUpdatedAt());
        value.finishedAt = millis(row.getFinishedAt());
        value.planSnapshot = AutomationStore.JSON.fromJson(row.getPlanSnapshot(), AutomationModels.Plan.class);
        value.result = AutomationStore.JSON.fromJson(row.getResult(), AutomationModels.Result.class);
        return value;
    }
}

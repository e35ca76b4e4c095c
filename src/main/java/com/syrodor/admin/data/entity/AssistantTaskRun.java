/*
 * Maps a row of assistant_task_run to a mutable bean keyed by a String id, with one getter and
 * setter per column. taskName, taskNameKey, taskType and taskRevision hold their own values rather
 * than a reference to an AssistantTask object, so editing a task object leaves an existing run
 * object unchanged. Fields are wrapper or reference types, so null marks an unset column, and no
 * setter validates its input.
 */
package com.syrodor.admin.data.entity;

import com.hibegin.common.dao.entity.BaseEntity;
import com.hibegin.common.dao.entity.Entity;

import java.sql.Timestamp;

/**
 * Eighteen fields follow, in the same order as AssistantTaskRunRepository.CONTENT_FIELDS; adding
 * one here also means adding it to that list.
 */
@Entity(table = "assistant_task_run", idColumn = "id")
public final class AssistantTaskRun extends BaseEntity<String> {

    /**
     * A plain String; nothing here checks that it matches an AssistantTask id.
     */
    private String taskId;
    private Integer ownerId;
    private String taskName;
    private String taskNameKey;
    private String taskType;
    private Long taskRevision;
    /**
     * scheduledAt, startedAt and finishedAt are independent, no order among them is enforced, and
     * each setter stores the caller's Timestamp object itself.
     */
    private Timestamp scheduledAt;
    private Timestamp startedAt;
    private Timestamp finishedAt;
    private String trigger;
    /**
     * triggeredBy and executionUserId are separate Integer user ids; either may be null, and they
     * need not match.
     */
    private Integer triggeredBy;
    private Integer executionUserId;
    private String status;
    private String errorCode;
    /**
     * Boolean wrapper holding null, true or false; testing it directly in a condition throws
     * NullPointerException when it is null.
     */
    private Boolean notifyOwner;
    private String summary;
    /**
     * planSnapshot and result are raw strings; any structure in them is left to the code that
     * writes and reads them.
     */
    private String planSnapshot;
    private String result;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Integer getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Integer ownerId) {
        this.ownerId = ownerId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskNameKey() {
        return taskNameKey;
    }

    public void setTaskNameKey(String taskNameKey) {
        this.taskNameKey = taskNameKey;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public Long getTaskRevision() {
        return taskRevision;
    }

    public void setTaskRevision(Long taskRevision) {
        this.taskRevision = taskRevision;
    }

    public Timestamp getScheduledAt() {
        return scheduledAt;
    }

    public void setScheduledAt(Timestamp scheduledAt) {
        this.scheduledAt = scheduledAt;
    }

    public Timestamp getStartedAt() {
        return startedAt;
    }

    public void setStartedAt(Timestamp startedAt) {
        this.startedAt = startedAt;
    }

    public Timestamp getFinishedAt() {
        return finishedAt;
    }

    public void setFinishedAt(Timestamp finishedAt) {
        this.finishedAt = finishedAt;
    }

    public String getTrigger() {
        return trigger;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }

    public Integer getTriggeredBy() {
        return triggeredBy;
    }

    public void setTriggeredBy(Integer triggeredBy) {
        this.triggeredBy = triggeredBy;
    }

    public Integer getExecutionUserId() {
        return executionUserId;
    }

    public void setExecutionUserId(Integer executionUserId) {
        this.executionUserId = executionUserId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public Boolean getNotifyOwner() {
        return notifyOwner;
    }

    public void setNotifyOwner(Boolean notifyOwner) {
        this.notifyOwner = notifyOwner;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPlanSnapshot() {
        return planSnapshot;
    }

    public void setPlanSnapshot(String planSnapshot) {
        this.planSnapshot = planSnapshot;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}

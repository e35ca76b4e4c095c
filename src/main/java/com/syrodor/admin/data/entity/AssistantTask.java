/*
 * Maps a row of the assistant_task table to a mutable bean with a String id inherited from
 * BaseEntity and one getter and setter per column. The class does no validation or conversion.
 * Every field uses a wrapper or reference type, so null stands for an unset column. Text fields
 * such as schedule, parameters, executionActions and activeRun are kept as raw strings.
 */
package com.syrodor.admin.data.entity;

import com.hibegin.common.dao.entity.BaseEntity;
import com.hibegin.common.dao.entity.Entity;

import java.sql.Timestamp;

/**
 * The annotation names the table and its id column. The seventeen fields below appear in
 * AssistantTaskRepository.CONTENT_FIELDS in the same order, so a field added here is missing from
 * that list until it is written there too.
 */
@Entity(table = "assistant_task", idColumn = "id")
public final class AssistantTask extends BaseEntity<String> {

    private Integer ownerId;
    private String name;
    private String nameKey;
    private String type;
    /**
     * Boolean rather than boolean, so an unset value reads back as null, and unboxing it in a
     * condition throws NullPointerException.
     */
    private Boolean enabled;
    /**
     * Long wrapper: null when unset, and unboxing null to long throws.
     */
    private Long revision;
    private Integer updatedBy;
    private String schedule;
    private String parameters;
    private String executionActions;
    /**
     * The Timestamp setters store the caller's object without copying it, so mutating that object
     * afterwards changes this entity as well.
     */
    private Timestamp nextRunAt;
    private Timestamp lastRunAt;
    private String lastStatus;
    /**
     * activeRunId and activeRun are two independent String columns; nothing in this class keeps
     * them consistent with each other or with leaseUntil.
     */
    private String activeRunId;
    private String activeRun;
    private Timestamp leaseUntil;
    private Timestamp dueAt;

    public Integer getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Integer ownerId) {
        this.ownerId = ownerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameKey() {
        return nameKey;
    }

    public void setNameKey(String nameKey) {
        this.nameKey = nameKey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Long getRevision() {
        return revision;
    }

    public void setRevision(Long revision) {
        this.revision = revision;
    }

    public Integer getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(Integer updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public String getExecutionActions() {
        return executionActions;
    }

    public void setExecutionActions(String executionActions) {
        this.executionActions = executionActions;
    }

    public Timestamp getNextRunAt() {
        return nextRunAt;
    }

    public void setNextRunAt(Timestamp nextRunAt) {
        this.nextRunAt = nextRunAt;
    }

    public Timestamp getLastRunAt() {
        return lastRunAt;
    }

    public void setLastRunAt(Timestamp lastRunAt) {
        this.lastRunAt = lastRunAt;
    }

    public String getLastStatus() {
        return lastStatus;
    }

    public void setLastStatus(String lastStatus) {
        this.lastStatus = lastStatus;
    }

    public String getActiveRunId() {
        return activeRunId;
    }

    public void setActiveRunId(String activeRunId) {
        this.activeRunId = activeRunId;
    }

    public String getActiveRun() {
        return activeRun;
    }

    public void setActiveRun(String activeRun) {
        this.activeRun = activeRun;
    }

    public Timestamp getLeaseUntil() {
        return leaseUntil;
    }

    public void setLeaseUntil(Timestamp leaseUntil) {
        this.leaseUntil = leaseUntil;
    }

    public Timestamp getDueAt() {
        return dueAt;
    }

    public void setDueAt(Timestamp dueAt) {
        this.dueAt = dueAt;
    }

}

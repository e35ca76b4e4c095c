/*
 * Holds one row of the assistant_notice_read table, keyed by a String id from BaseEntity. It has a
 * run id, a user id and a read time, set through plain setters with no checks.
 */
package com.syrodor.admin.data.entity;

import com.hibegin.common.dao.entity.BaseEntity;
import com.hibegin.common.dao.entity.Entity;

import java.sql.Timestamp;

@Entity(table = "assistant_notice_read", idColumn = "id")
public final class AssistantNoticeRead extends BaseEntity<String> {

    private String runId;
    private Integer userId;
    private Timestamp readAt;

    public String getRunId() {
        return runId;
    }

    public void setRunId(String runId) {
        this.runId = runId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Timestamp getReadAt() {
        return readAt;
    }

    /**
     * The setter keeps the caller's Timestamp object itself, so later changes to that object show
     * up here.
     */
    public void setReadAt(Timestamp readAt) {
        this.readAt = readAt;
    }

}

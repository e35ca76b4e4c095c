/*
 * Holds one row of the runs table as read through COLUMNS, and value() turns it into the API run
 * model. It turns timestamps into epoch milliseconds and parses the JSON summary into a Result.
 */
package com.syrodor.admin.business.automation;

import java.sql.Timestamp;

public final class RunSummary {
    /**
     * Each column is qualified with the alias r, so any query using this list must alias the runs
     * table as r; every name matches a field below.
     */
    static final String COLUMNS = "r.`id`,r.`version`,r.`updatedAt`,r.`taskId`,r.`ownerId`,r.`taskName`,"
            + "r.`taskNameKey`,r.`taskType`,r.`taskRevision`,r.`scheduledAt`,r.`startedAt`,r.`finishedAt`,"
            + "r.`trigger`,r.`triggeredBy`,r.`executionUserId`,r.`status`,r.`errorCode`,r.`summary`";
    public String id;
    public long version;
    public String taskId;
    public int ownerId;
    public String taskName;
    public String taskNameKey;
    public String taskType;
    public long taskRevision;
    public Timestamp scheduledAt;
    public Timestamp startedAt;
    public Timestamp updatedAt;
    public Timestamp finishedAt;
    public String trigger;
    public Integer triggeredBy;
    public Integer executionUserId;
    public String status;
    public String errorCode;
    public String summary;

    /**
     * Each timestamp is converted by AssistantRecordMapper.millis. The summary column holds a
     * Result serialized as JSON and is parsed back with the shared Gson instance.
     */
    AutomationModels.Run value() {
        var run = new AutomationModels.Run();
        run.id = id;
        run.version = version;
        run.taskId = taskId;
        run.ownerId = ownerId;
        run.taskName = taskName;
        run.taskNameKey = taskNameKey;
        run.taskType = taskType;
        run.taskRevision = taskRevision;
        run.scheduledAt = AssistantRecordMapper.millis(scheduledAt);
        run.startedAt = AssistantRecordMapper.millis(startedAt);
        run.updatedAt = AssistantRecordMapper.millis(updatedAt);
        run.finishedAt = AssistantRecordMapper.millis(finishedAt);
        run.trigger = trigger;
        run.triggeredBy = triggeredBy;
        run.executionUserId = executionUserId;
        run.status = status;
        run.errorCode = errorCode;
        run.result = AutomationStore.JSON.fromJson(summary, AutomationModels.Result.class);
        return run;
    }
}

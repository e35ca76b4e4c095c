/*
 * Wraps AssistantTaskRun rows in a String-keyed BaseRepository. The repository is constructed by
 * injection with a DataSourceWrapper, and the only addition is a fixed list of field names.
 */
package com.syrodor.admin.data.repository;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.admin.data.entity.AssistantTaskRun;
import com.syrodor.data.repository.BaseRepository;

import jakarta.inject.Inject;

import java.util.List;

public final class AssistantTaskRunRepository extends BaseRepository<AssistantTaskRun, String> {

    /**
     * The eighteen non-id fields of AssistantTaskRun in the order the entity declares them;
     * List.of rejects null elements and any attempt to change the list throws.
     */
    public static final List<String> CONTENT_FIELDS = List.of("taskId", "ownerId", "taskName", "taskNameKey", "taskType",
            "taskRevision", "scheduledAt", "startedAt", "finishedAt", "trigger", "triggeredBy", "executionUserId",
            "status", "errorCode", "notifyOwner", "summary", "planSnapshot", "result");

    @Inject
    public AssistantTaskRunRepository(DataSourceWrapper source) {
        super(AssistantTaskRun.class, source);
    }

}

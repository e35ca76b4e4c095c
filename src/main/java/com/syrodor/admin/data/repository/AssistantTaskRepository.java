/*
 * Exposes AssistantTask rows through a String-keyed BaseRepository whose data source arrives
 * through the injected constructor; the class adds only a list of field names.
 */
package com.syrodor.admin.data.repository;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.admin.data.entity.AssistantTask;
import com.syrodor.data.repository.BaseRepository;

import jakarta.inject.Inject;

import java.util.List;

public final class AssistantTaskRepository extends BaseRepository<AssistantTask, String> {

    /**
     * The seventeen non-id field names of AssistantTask in declaration order; the list is
     * immutable, and a field added to the entity is absent here until written in.
     */
    public static final List<String> CONTENT_FIELDS = List.of("ownerId", "name", "nameKey", "type", "enabled", "revision",
            "updatedBy", "schedule", "parameters", "executionActions", "nextRunAt", "lastRunAt", "lastStatus", "activeRunId",
            "activeRun", "leaseUntil", "dueAt");

    @Inject
    public AssistantTaskRepository(DataSourceWrapper source) {
        super(AssistantTask.class, source);
    }

}

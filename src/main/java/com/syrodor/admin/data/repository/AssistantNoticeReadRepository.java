/*
 * Gives AssistantNoticeRead rows a String-keyed repository built by injection from a
 * DataSourceWrapper, with all data access inherited from BaseRepository.
 */
package com.syrodor.admin.data.repository;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.admin.data.entity.AssistantNoticeRead;
import com.syrodor.data.repository.BaseRepository;

import jakarta.inject.Inject;

import java.util.List;

public final class AssistantNoticeReadRepository extends BaseRepository<AssistantNoticeRead, String> {

    /**
     * The non-id field names of AssistantNoticeRead in declaration order; List.of makes the list
     * immutable.
     */
    public static final List<String> CONTENT_FIELDS = List.of("runId", "userId", "readAt");

    @Inject
    public AssistantNoticeReadRepository(DataSourceWrapper source) {
        super(AssistantNoticeRead.class, source);
    }

}

/*
 * Repository for LogVersion rows keyed by Integer, built by injection from a DataSourceWrapper.
 * All of its behaviour is inherited from BaseRepository.
 */
package com.syrodor.admin.data.repository;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.data.repository.BaseRepository;
import com.syrodor.model.LogVersion;

import jakarta.inject.Inject;

public final class LogVersionRepository extends BaseRepository<LogVersion, Integer> {

    @Inject
    public LogVersionRepository(DataSourceWrapper source) {
        super(LogVersion.class, source);
    }
}

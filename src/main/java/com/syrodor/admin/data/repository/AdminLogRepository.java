/*
 * Repository for Log rows keyed by Integer, made by injection from a DataSourceWrapper. Every data
 * operation is inherited from BaseRepository.
 */
package com.syrodor.admin.data.repository;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.data.repository.BaseRepository;
import com.syrodor.model.Log;

import jakarta.inject.Inject;

public final class AdminLogRepository extends BaseRepository<Log, Integer> {

    @Inject
    public AdminLogRepository(DataSourceWrapper source) {
        super(Log.class, source);
    }
}

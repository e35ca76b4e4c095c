package com.syrodor.data.repository;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.model.Log;

import jakarta.inject.Inject;

/**
 * The articles, kept in the log table.
 */
public class LogRepository extends BaseRepository<Log, Integer> {

    @Inject
    public LogRepository(DataSourceWrapper dataSource) {
        super(Log.class, dataSource);
    }
}

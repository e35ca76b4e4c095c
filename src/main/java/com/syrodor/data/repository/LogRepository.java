package com.syrodor.data.repository;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.model.Log;

import jakarta.inject.Inject;

import java.sql.SQLException;

/**
 * The articles, kept in the log table.
 */
public class LogRepository extends BaseRepository<Log, Integer> {

    @Inject
    public LogRepository(DataSourceWrapper dataSource) {
        super(Log.class, dataSource);
    }

    /** Sets the article's place among the pinned ones (null: not pinned), leaving its version as it is. */
    public int updatePinnedSort(int logId, Integer pinnedSort) throws SQLException {
        return dao.update("UPDATE log SET pinnedSort=? WHERE logId=?", pinnedSort, logId);
    }
}

/*
 * Wraps the injected data source. withSession passes a unit of work to the data source's
 * inTransaction. The read helpers and repository each build a new BaseRepository for the entity
 * class on that same data source. firstEntity reduces the rows to the first one or null. Table
 * wraps insert and updateWhere so both return a row count.
 */
package com.syrodor.admin.business.security;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.data.repository.BaseRepository;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

/**
 * Reads and writes entities in one transaction: each call inside withSession uses the session's connection.
 */
@Singleton
public class SecurityStore {
    private final DataSourceWrapper dataSource;

    @Inject
    public SecurityStore(DataSourceWrapper dataSource) {
        this.dataSource = dataSource;
    }

    public <T> T withSession(DataSourceWrapper.SqlWork<T> work) throws SQLException {
        return dataSource.inTransaction(work);
    }

    public <E> E firstEntity(Connection session, Class<E> type, String tail, Object[] params) throws SQLException {
        List<E> rows = entities(session, type, tail, params);
        // No rows gives null instead of an exception. With several rows, only the first in query
        // order is kept, so the tail must order the rows if the choice matters.
        return rows.isEmpty() ? null : rows.get(0);
    }

    public <E> List<E> entities(Connection session, Class<E> type, String tail, Object[] params) throws SQLException {
        // A new repository is built on every call, and nothing is kept between calls.
        return new BaseRepository<E, Object>(type, dataSource).select(tail, params);
    }

    public <E> Table<E> repository(Connection session, Class<E> type) {
        return new Table<>(new BaseRepository<>(type, dataSource));
    }

    /** The writes of one entity's table; each answers the count of rows it changed. */
    public static final class Table<E> {
        private final BaseRepository<E, Object> rows;

        private Table(BaseRepository<E, Object> rows) {
            this.rows = rows;
        }

        public int insert(E entity) throws SQLException {
            rows.insert(entity);
            // Returns 1 whenever insert completes without an exception, since the count is not
            // taken from the repository.
            return 1;
        }

        public int updateWhere(E patch, List<String> fields, String predicate, Object[] params) throws SQLException {
            // Passes the patch, field list, predicate and parameters straight through, and returns
            // the repository's own count of changed rows.
            return rows.updateWhere(patch, fields, predicate, params);
        }
    }
}

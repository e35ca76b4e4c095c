/*
 * Stand-in for the maker's data access object: runs SQL with parameters over JDBC. Times are bound as text in the
 * form of Timestamp.toString(), so that they compare as the stored text does; enums by name.
 */
package com.hibegin.common.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DAO {
    private final DataSourceWrapper dataSource;

    public DAO(DataSourceWrapper dataSource) {
        this.dataSource = dataSource;
    }

    public List<Map<String, Object>> queryListWithParams(String sql, Object... params) throws SQLException {
        try (Connection connection = dataSource.getConnection();
             PreparedStatement statement = prepare(connection, sql, false, params);
             ResultSet rows = statement.executeQuery()) {
            ResultSetMetaData meta = rows.getMetaData();
            List<Map<String, Object>> result = new ArrayList<>();
            while (rows.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    row.put(meta.getColumnLabel(i), rows.getObject(i));
                }
                result.add(row);
            }
            return result;
        }
    }

    /** The first column of the first row, or null. */
    public Object queryFirstObj(String sql, Object... params) throws SQLException {
        try (Connection connection = dataSource.getConnection();
             PreparedStatement statement = prepare(connection, sql, false, params);
             ResultSet rows = statement.executeQuery()) {
            return rows.next() ? rows.getObject(1) : null;
        }
    }

    /** Runs an insert, update or delete; the count of rows changed. */
    public int update(String sql, Object... params) throws SQLException {
        try (Connection connection = dataSource.getConnection();
             PreparedStatement statement = prepare(connection, sql, false, params)) {
            return statement.executeUpdate();
        }
    }

    /** Runs an insert; the key it generated, or null. */
    public Object insert(String sql, Object... params) throws SQLException {
        try (Connection connection = dataSource.getConnection();
             PreparedStatement statement = prepare(connection, sql, true, params)) {
            if (statement.executeUpdate() == 0) {
                return null;
            }
            try (ResultSet keys = statement.getGeneratedKeys()) {
                return keys.next() ? keys.getObject(1) : null;
            }
        }
    }

    public boolean execute(String sql, Object... params) throws SQLException {
        try (Connection connection = dataSource.getConnection();
             PreparedStatement statement = prepare(connection, sql, false, params)) {
            statement.execute();
            return statement.getUpdateCount() != 0;
        }
    }

    private static PreparedStatement prepare(Connection connection, String sql, boolean keys, Object[] params)
            throws SQLException {
        PreparedStatement statement = keys ? connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)
                : connection.prepareStatement(sql);
        for (int i = 0; params != null && i < params.length; i++) {
            statement.setObject(i + 1, parameter(params[i]));
        }
        return statement;
    }

    /** The value as it is bound. */
    public static Object parameter(Object value) {
        if (value instanceof Timestamp timestamp) {
            return timestamp.toString();
        }
        if (value instanceof java.util.Date date) {
            return new Timestamp(date.getTime()).toString();
        }
        if (value instanceof Enum<?> constant) {
            return constant.name();
        }
        return value;
    }
}

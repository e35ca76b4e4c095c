package com.syrodor.data.repository;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.model.WebSite;

import jakarta.inject.Inject;

import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The site's values, kept by name in the website table.
 */
public class WebSiteRepository extends BaseRepository<WebSite, Long> {

    @Inject
    public WebSiteRepository(DataSourceWrapper dataSource) {
        super(WebSite.class, dataSource);
    }

    public static WebSite entry(String name, String value, String remark) {
        WebSite entry = new WebSite();
        entry.setName(name);
        entry.setValue(value);
        entry.setRemark(remark);
        return entry;
    }

    /** The row of that name, or null. */
    public WebSite findByName(String name) throws SQLException {
        List<WebSite> rows = select("WHERE name=? LIMIT 1", name);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The values of the names that are stored, by name. */
    public Map<String, Object> getWebSiteByNameIn(List<String> names) {
        Map<String, Object> values = new LinkedHashMap<>();
        if (names.isEmpty()) {
            return values;
        }
        try {
            for (WebSite row : select("WHERE name IN (" + String.join(",", java.util.Collections.nCopies(names.size(), "?"))
                    + ")", names.toArray())) {
                values.put(row.getName(), row.getValue());
            }
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot read site values", e);
        }
        return values;
    }

    /** Stores the value under the name, adding the row when there is none. */
    public void updateByKV(String name, String value) throws SQLException {
        if (updateValueWhere(value, "name=?", name) == 0) {
            insert(entry(name, value, null));
        }
    }

    public int updateValueWhere(String value, String predicate, Object... params) throws SQLException {
        return updateWhere(entry(null, value, null), List.of("value"), predicate, params);
    }

    public int updateRemarkWhere(String remark, String predicate, Object... params) throws SQLException {
        return updateWhere(entry(null, null, remark), List.of("remark"), predicate, params);
    }

    /** Runs the statement; true when it changed a row. */
    public boolean execute(String sql, Object... params) throws SQLException {
        return dao.execute(sql, params);
    }
}

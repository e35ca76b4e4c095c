/*
 * Lists every category from the type table with its article count, ordered by sort and then
 * typeId.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.data.repository.AdminLogRepository;
import com.syrodor.admin.data.repository.AdminTypeRepository;

import jakarta.inject.Inject;
import jakarta.inject.Provider;

import java.sql.SQLException;
import java.util.List;

/// The categories, each with the count of its articles.
public class ArticleTypeService {
    private final Provider<AdminTypeRepository> types;

    /**
     * One result row; the query's column aliases match these field names.
     */
    public static class TypeRow {
        public Integer id;
        public String typeName;
        public String alias;
        public Integer sort;
        public Long articleCount;
    }

    @Inject
    public ArticleTypeService(Provider<AdminLogRepository> logProvider, Provider<AdminTypeRepository> typeProvider) {
        this.types = typeProvider;
    }

    public List<TypeRow> types() throws SQLException {
        // The correlated subquery counts articles per type, so a category without articles still
        // appears, with 0.
        return types.get().queryList("SELECT t.typeId AS id, t.typeName, t.alias, t.sort,"
                + " (SELECT count(*) FROM log l WHERE l.typeId=t.typeId) AS articleCount FROM type t"
                + " ORDER BY t.sort, t.typeId", TypeRow.class);
    }
}

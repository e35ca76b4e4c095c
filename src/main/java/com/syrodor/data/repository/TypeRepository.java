package com.syrodor.data.repository;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.model.Type;

import jakarta.inject.Inject;

/**
 * The categories, kept in the type table.
 */
public class TypeRepository extends BaseRepository<Type, Long> {

    @Inject
    public TypeRepository(DataSourceWrapper dataSource) {
        super(Type.class, dataSource);
    }
}

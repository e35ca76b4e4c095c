/*
 * Repository for Type rows keyed by Integer, built by injection from a DataSourceWrapper. All of
 * its data access is inherited from BaseRepository.
 */
package com.syrodor.admin.data.repository;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.data.repository.BaseRepository;
import com.syrodor.model.Type;

import jakarta.inject.Inject;

public final class AdminTypeRepository extends BaseRepository<Type, Integer> {

    @Inject
    public AdminTypeRepository(DataSourceWrapper source) {
        super(Type.class, source);
    }
}

/*
 * Repository for LogNav rows keyed by Integer, built by injection from a DataSourceWrapper. All of
 * its behaviour is inherited from BaseRepository.
 */
package com.syrodor.admin.data.repository;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.data.repository.BaseRepository;
import com.syrodor.model.LogNav;

import jakarta.inject.Inject;

public final class AdminLogNavRepository extends BaseRepository<LogNav, Integer> {

    @Inject
    public AdminLogNavRepository(DataSourceWrapper source) {
        super(LogNav.class, source);
    }
}

/*
 * Repository for Link rows keyed by Integer, made by injection from a DataSourceWrapper. Every
 * query and write comes from BaseRepository.
 */
package com.syrodor.admin.data.repository;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.data.repository.BaseRepository;
import com.syrodor.model.Link;

import jakarta.inject.Inject;

public final class AdminLinkRepository extends BaseRepository<Link, Integer> {

    @Inject
    public AdminLinkRepository(DataSourceWrapper source) {
        super(Link.class, source);
    }
}

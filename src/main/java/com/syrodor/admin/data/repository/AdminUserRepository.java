/*
 * Repository for User rows keyed by Integer, made by injection from a DataSourceWrapper. Every
 * query and write is inherited from BaseRepository.
 */
package com.syrodor.admin.data.repository;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.data.repository.BaseRepository;
import com.syrodor.model.User;

import jakarta.inject.Inject;

public final class AdminUserRepository extends BaseRepository<User, Integer> {

    @Inject
    public AdminUserRepository(DataSourceWrapper dataSource) {
        super(User.class, dataSource);
    }
}

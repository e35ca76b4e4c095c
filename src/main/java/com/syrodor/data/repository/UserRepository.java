package com.syrodor.data.repository;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.model.User;

import jakarta.inject.Inject;

/**
 * The accounts, kept in the user table.
 */
public class UserRepository extends BaseRepository<User, Integer> {

    @Inject
    public UserRepository(DataSourceWrapper dataSource) {
        super(User.class, dataSource);
    }
}

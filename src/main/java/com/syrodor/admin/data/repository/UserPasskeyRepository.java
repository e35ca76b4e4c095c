/*
 * Repository for UserPasskey rows, keyed by Long, made by injection from a DataSourceWrapper.
 * Every data operation is inherited from BaseRepository.
 */
package com.syrodor.admin.data.repository;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.data.repository.BaseRepository;
import com.syrodor.model.UserPasskey;

import jakarta.inject.Inject;

public final class UserPasskeyRepository extends BaseRepository<UserPasskey, Long> {

    @Inject
    public UserPasskeyRepository(DataSourceWrapper dataSource) {
        super(UserPasskey.class, dataSource);
    }
}

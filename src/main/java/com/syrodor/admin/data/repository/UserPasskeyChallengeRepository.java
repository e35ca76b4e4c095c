/*
 * Repository for UserPasskeyChallenge rows, keyed by Long rather than Integer, built by injection
 * from a DataSourceWrapper. All of its data access is inherited from BaseRepository.
 */
package com.syrodor.admin.data.repository;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.data.repository.BaseRepository;
import com.syrodor.model.UserPasskeyChallenge;

import jakarta.inject.Inject;

public final class UserPasskeyChallengeRepository extends BaseRepository<UserPasskeyChallenge, Long> {

    @Inject
    public UserPasskeyChallengeRepository(DataSourceWrapper dataSource) {
        super(UserPasskeyChallenge.class, dataSource);
    }
}

package com.syrodor.admin.data.repository;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.data.repository.BaseRepository;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.model.User;

import jakarta.inject.Inject;

import java.sql.SQLException;

public final class AccountIdentityRepository extends BaseRepository<User, Integer> {

    @Inject
    public AccountIdentityRepository(DataSourceWrapper dataSource) {
        super(User.class, dataSource);
    }

    /** The account's access as stored now, or null when there is no such account. */
    public AccountAccess accessById(int userId) throws SQLException {
        AccountAccess.Snapshot row = queryOne("SELECT userId, role, enabled, authVersion FROM user WHERE userId=?",
                AccountAccess.Snapshot.class, userId);
        return row == null ? null : AccountAccess.fromSnapshot(row);
    }

    /** The site owner's access (the first account of role owner); without one, nobody's, which may do nothing. */
    public AccountAccess ownerAccess() throws SQLException {
        AccountAccess.Snapshot row = queryOne("SELECT userId, role, enabled, authVersion FROM user WHERE role=? ORDER BY userId LIMIT 1",
                AccountAccess.Snapshot.class, "owner");
        return AccountAccess.fromSnapshot(row == null ? new AccountAccess.Snapshot() : row);
    }
}

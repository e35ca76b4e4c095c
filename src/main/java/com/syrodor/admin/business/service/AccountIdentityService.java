package com.syrodor.admin.business.service;

import com.syrodor.admin.business.exception.PermissionErrorException;
import com.syrodor.admin.data.repository.AccountIdentityRepository;
import com.syrodor.common.vo.AdminTokenVO;
import com.syrodor.data.security.AccountAccess;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.sql.SQLException;
import java.util.Objects;

/**
 * Who a session's account is, as stored now. Without a session, or when the account is gone, it is nobody:
 * a disabled account with no role, which may do nothing.
 */
@Singleton
public class AccountIdentityService {
    private final AccountIdentityRepository accounts;

    @Inject
    public AccountIdentityService(AccountIdentityRepository accounts) {
        this.accounts = accounts;
    }

    public AccountAccess account(AdminTokenVO token) {
        AccountAccess account = null;
        if (token != null) {
            try {
                account = accounts.accessById(token.getUserId());
            } catch (SQLException e) {
                throw new IllegalStateException("Cannot read the account " + token.getUserId(), e);
            }
        }
        return account == null ? AccountAccess.fromSnapshot(new AccountAccess.Snapshot()) : account;
    }

    /** The account, still as stored; PermissionErrorException when its role, state or sign-ins changed since. */
    public AccountAccess revalidate(AccountAccess actor) {
        AccountAccess now;
        try {
            now = accounts.accessById(actor.getUserId());
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot read the account " + actor.getUserId(), e);
        }
        requireUnchanged(actor, now);
        return actor;
    }

    /** PermissionErrorException when the account as read now is gone or differs from the actor. */
    public static void requireUnchanged(AccountAccess actor, AccountAccess now) {
        if (now == null || now.getUserId() != actor.getUserId() || !Objects.equals(now.getRole(), actor.getRole())
                || now.isEnabled() != actor.isEnabled() || now.getAuthVersion() != actor.getAuthVersion()) {
            throw new PermissionErrorException();
        }
    }
}

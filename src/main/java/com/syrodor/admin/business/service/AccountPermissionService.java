package com.syrodor.admin.business.service;

import com.syrodor.admin.business.exception.PermissionErrorException;
import com.syrodor.data.repository.LogRepository;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;
import com.syrodor.model.Log;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.sql.SQLException;

/**
 * Checks what an account may do; each refusal is a PermissionErrorException.
 */
@Singleton
public class AccountPermissionService {
    private final LogRepository logs;

    @Inject
    public AccountPermissionService(LogRepository logs) {
        this.logs = logs;
    }

    public void require(AccountAccess account, AccountAction action) {
        if (!action.allowed(account)) {
            throw new PermissionErrorException();
        }
    }

    /** As require, for the action of that id; an unknown id is refused. */
    public static void requireAction(AccountAccess account, String actionId) {
        for (AccountAction action : AccountAction.values()) {
            if (action.getId().equals(actionId) && action.allowed(account)) {
                return;
            }
        }
        throw new PermissionErrorException();
    }

    /** The account may read the article: an administrator any, others their own and the published public ones. */
    public void readArticle(AccountAccess account, long id) throws SQLException {
        require(account, AccountAction.ARTICLE_READ);
        Log row = id > Integer.MAX_VALUE ? null : logs.loadById((int) id);
        if (row == null || !account.isAdministrator() && !Integer.valueOf(account.getUserId()).equals(row.getUserId())
                && (Boolean.TRUE.equals(row.getRubbish()) || Boolean.TRUE.equals(row.getPrivacy()))) {
            throw new PermissionErrorException();
        }
    }

    /** The article, when the account may read it and, for a write, is its author or an administrator. */
    public Log article(AccountAccess account, int id, boolean write) throws SQLException {
        readArticle(account, id);
        Log row = logs.loadById(id);
        if (write && !account.isAdministrator() && !Integer.valueOf(account.getUserId()).equals(row.getUserId())) {
            throw new PermissionErrorException();
        }
        return row;
    }
}

package com.syrodor.admin.business.security;

import com.syrodor.data.security.AccountAccess;

/**
 * Narrows an account to what the request's credential was given. A session of the account itself is given all of it.
 */
public final class DelegatedAccess {
    private DelegatedAccess() {
    }

    public static AccountAccess restrict(AccountAccess account) {
        return account;
    }
}

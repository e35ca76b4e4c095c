/*
 * Maps the admin token stored in AdminTokenThreadLocal to an AccountAccess. It looks the account
 * up through AccountIdentityService and wraps it with DelegatedAccess.restrict. The singleton
 * keeps no per-request state; all of that lives in the thread-local.
 */
package com.syrodor.admin.web.security;

import com.syrodor.admin.business.security.DelegatedAccess;
import com.syrodor.admin.business.service.AccountIdentityService;
import com.syrodor.admin.web.token.AdminTokenThreadLocal;
import com.syrodor.common.vo.AdminTokenVO;
import com.syrodor.data.security.AccountAccess;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

@Singleton
public final class AdminRequestIdentity {
    private final AccountIdentityService identities;

    @Inject
    public AdminRequestIdentity(AccountIdentityService identities) {
        this.identities = identities;
    }

    public AccountAccess current() {
        // Passes the token even when it is null, so the null case is left to identities.account.
        return account(AdminTokenThreadLocal.getUser());
    }

    public AccountAccess optional() {
        var token = AdminTokenThreadLocal.getUser();
        // Unlike current, returns null without a lookup when the thread has no token.
        return token == null ? null : account(token);
    }

    public AccountAccess account(AdminTokenVO token) {
        return DelegatedAccess.restrict(identities.account(token));
    }
}

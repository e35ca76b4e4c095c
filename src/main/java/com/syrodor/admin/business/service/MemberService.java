/*
 * A singleton-scoped injectable class built from a SecurityStore, a UserService and an
 * AccountPermissionService.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.business.security.SecurityStore;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

@Singleton
public class MemberService {

    @Inject
    public MemberService(SecurityStore security, UserService users, AccountPermissionService permissions) {
    }
}

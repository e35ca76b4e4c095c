/*
 * Singleton service whose constructor accepts a UserService and a PasskeyService but stores
 * neither.
 */
package com.syrodor.admin.business.service;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

@Singleton
public class AccountProfileService {

    @Inject
    public AccountProfileService(UserService users, PasskeyService passkeys) {
    }
}

/*
 * Declares an admin controller on BaseController whose @Inject constructor takes ten
 * collaborators. They are the user, profile and cache services, an AvatarStorage supplier, the
 * page factory, the passkey, MFA and user preference services, the audit service and the request
 * identity. The avatar store arrives as a Supplier rather than an instance, so an AvatarStorage is
 * obtained only when get() is called on it.
 */
package com.syrodor.admin.web.controller.api;

import com.syrodor.admin.business.account.AvatarStorage;
import com.syrodor.admin.business.service.AccountProfileService;
import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.MfaService;
import com.syrodor.admin.business.service.PasskeyService;
import com.syrodor.admin.business.service.UserPreferenceService;
import com.syrodor.admin.business.service.UserService;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.common.CacheService;
import com.syrodor.common.controller.BaseController;

import jakarta.inject.Inject;

import java.util.function.Supplier;

public class AdminUserController extends BaseController {

    @Inject
    public AdminUserController(UserService userService, AccountProfileService profiles, CacheService cacheService,
                               Supplier<AvatarStorage> avatarStorage, AdminPageDataFactory pages, PasskeyService passkeyService,
                               MfaService mfaService, UserPreferenceService userPreferenceService,
                               AdminAuditService adminAuditService, AdminRequestIdentity requestIdentity) {
    }
}

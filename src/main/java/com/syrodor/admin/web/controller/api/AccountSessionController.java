/*
 * Handles admin sign-in and sign-out. Password sign-in and passkey sign-in both end in signIn,
 * which issues an admin token through TokenService and answers with either a JSON success or a 401
 * error. The passkey flow is two POSTs: passkeyAuthenticationOptions returns options for the
 * browser, and passkeyAuthenticationVerify passes the signed JSON body back to PasskeyService to
 * resolve a user id. Sign-out removes the token and redirects to the sign-in page.
 */
package com.syrodor.admin.web.controller.api;

import com.google.gson.JsonObject;
import com.hibegin.http.HttpMethod;
import com.hibegin.http.annotation.RequestMethod;
import com.hibegin.http.annotation.ResponseBody;
import com.syrodor.admin.business.service.AdminAuditService;
import com.syrodor.admin.business.service.AdminPageDataFactory;
import com.syrodor.admin.business.service.PasskeyService;
import com.syrodor.admin.business.service.UserService;
import com.syrodor.admin.util.AdminWebTools;
import com.syrodor.admin.web.security.AdminRequestIdentity;
import com.syrodor.common.TokenService;
import com.syrodor.common.controller.BaseController;
import com.syrodor.common.rest.response.ApiStandardResponse;
import com.syrodor.util.I18nUtil;

import jakarta.inject.Inject;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.function.BooleanSupplier;

/**
 * Sign-in and sign-out: the sign-in page, the sign-in with user name and password or with a passkey, and sign-out.
 */
public class AccountSessionController extends BaseController {
    private final UserService userService;
    private final TokenService tokenService;
    private final PasskeyService passkeyService;

    @Inject
    public AccountSessionController(UserService userService, TokenService tokenService, BooleanSupplier installed,
                                    AdminPageDataFactory pages, PasskeyService passkeyService,
                                    AdminAuditService adminAuditService, AdminRequestIdentity requestIdentity) {
        this.userService = userService;
        this.tokenService = tokenService;
        this.passkeyService = passkeyService;
    }

    public void loginPage() {
        // Builds the sign-in page as one HTML string, with its title and labels taken from the
        // admin resource bundle; the form posts userName and password to the context path plus
        // /api/admin/login.
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + text("admin.login.title")
                + "</title></head><body>\n<h1>" + text("admin.login.title") + "</h1>\n<form method=\"post\" action=\""
                + request.getContextPath() + "/api/admin/login\">\n<p><label>" + text("admin.login.userName")
                + " <input name=\"userName\" autocomplete=\"username\" required></label></p>\n<p><label>"
                + text("admin.login.password") + " <input name=\"password\" type=\"password\" autocomplete=\"current-password\""
                + " required></label></p>\n<p><button>" + text("admin.login.submit") + "</button></p>\n</form>\n</body></html>\n";
        response.setContentType("text/html; charset=UTF-8");
        // The body is encoded as UTF-8 to match the declared charset, so localized labels arrive
        // intact.
        response.write(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8)));
    }

    @RequestMethod(method = HttpMethod.POST)
    public void login() throws SQLException {
        // Both parameters pass through getParamWithEmptyCheck before authenticate is called. A
        // null id from authenticate means the credentials failed, and signIn turns that into a 401
        // with admin.login.failed.
        Integer userId = userService.authenticate(getParamWithEmptyCheck("userName"), getParamWithEmptyCheck("password"));
        signIn(userId, "admin.login.failed");
    }

    public void logout() {
        // The admin token is removed before the redirect, and the redirect target is built from
        // the context path, so the app works under a non-root path.
        tokenService.removeAdminToken(request, response);
        response.redirect(request.getContextPath() + "/admin/login");
    }

    @RequestMethod(method = HttpMethod.POST)
    @ResponseBody
    public PasskeyService.AuthenticationOptions passkeyAuthenticationOptions() throws SQLException {
        return passkeyService.authenticationOptions(request);
    }

    @RequestMethod(method = HttpMethod.POST)
    public void passkeyAuthenticationVerify() throws SQLException {
        // verifyAuthentication returns the user id, or null on failure, and signIn turns a null
        // into a 401 keyed admin.passkey.failed.
        signIn(passkeyService.verifyAuthentication(request, getRequestBodyWithNullCheck(JsonObject.class)),
                "admin.passkey.failed");
    }

    /**
     * Because the || short-circuits, a token is created only for a non-null user id. A null id and
     * a null token from createAdminToken both give the same 401 with the caller's key, so the
     * client cannot tell a bad credential from a failed token.
     */
    private void signIn(Integer userId, String failureKey) throws SQLException {
        if (userId == null || tokenService.createAdminToken(userId, response) == null) {
            AdminWebTools.renderError(response, 401, failureKey);
            return;
        }
        // On success the JSON carries the user id and the localized admin.login.success message;
        // the token goes out through the response passed to createAdminToken.
        response.renderJson(new ApiStandardResponse<>(userId, text("admin.login.success")));
    }

    private static String text(String key) {
        return I18nUtil.getAdminBackendStringFromRes(key);
    }
}

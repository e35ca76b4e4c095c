package com.syrodor.common;

import com.hibegin.http.server.api.HttpRequest;
import com.hibegin.http.server.api.HttpResponse;
import com.syrodor.common.vo.AdminFullTokenVO;

import java.sql.SQLException;

/**
 * Admin sessions: each is a token sent to the browser as the HttpOnly cookie {@link #ADMIN_TOKEN_COOKIE}.
 */
public interface TokenService {
    String ADMIN_TOKEN_COOKIE = "admin_token";

    /** Starts a session for the enabled account and sends its cookie; null when the account is missing or disabled. */
    AdminFullTokenVO createAdminToken(int userId, HttpResponse response) throws SQLException;

    /** The session of the token, or null when it is unknown, has ended, or its account changed since sign-in. */
    AdminFullTokenVO getAdminToken(String token) throws SQLException;

    /** Makes the session last the full time again from now. */
    void refreshAdminToken(AdminFullTokenVO token, HttpRequest request, HttpResponse response);

    /** Ends the request's session and clears its cookie. */
    void removeAdminToken(HttpRequest request, HttpResponse response);
}

/*
 * Keeps admin sessions for this process in a ConcurrentHashMap keyed by token. createAdminToken
 * adds an entry and sets the cookie. getAdminToken checks an entry against its account on each
 * lookup and drops it when stale. refreshAdminToken moves the expiry forward, and removeAdminToken
 * deletes the entry and resets the cookie. Expired entries leave the map when they are looked up
 * or when a new session is created.
 */
package com.syrodor.admin.web.token;

import com.hibegin.http.server.api.HttpRequest;
import com.hibegin.http.server.api.HttpResponse;
import com.syrodor.common.TokenService;
import com.syrodor.common.vo.AdminFullTokenVO;
import com.syrodor.data.repository.UserRepository;
import com.syrodor.data.service.UserPreferenceStore;
import com.syrodor.model.User;

import jakarta.inject.Inject;
import jakarta.inject.Named;
import jakarta.inject.Provider;
import jakarta.inject.Singleton;

import java.security.SecureRandom;
import java.sql.SQLException;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * Admin sessions kept in memory: a token is 32 random bytes (Base64 URL), good while it is used within the session
 * timeout and its account stays enabled with the auth version it signed in with. A restart ends every session.
 */
@Singleton
public class AdminTokenService implements TokenService {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final long timeoutMillis;
    private final BooleanSupplier installed;
    private final Provider<UserRepository> users;
    private final Map<String, AdminFullTokenVO> sessions = new ConcurrentHashMap<>();

    @Inject
    public AdminTokenService(@Named("adminSessionTimeoutMinutes") long sessionTimeoutInMinutes, BooleanSupplier installed,
                             @Named("adminStaticHtml") BooleanSupplier staticHtml, Provider<UserRepository> users,
                             Provider<UserPreferenceStore> preferences) {
        // Minutes become milliseconds, so 30 gives 1,800,000. The cookie's max age is this divided
        // by 1000, which is 1800 seconds.
        this.timeoutMillis = sessionTimeoutInMinutes * 60_000L;
        this.installed = installed;
        this.users = users;
    }

    @Override
    public AdminFullTokenVO createAdminToken(int userId, HttpResponse response) throws SQLException {
        User user = users.get().loadById(userId);
        // A missing or disabled account gets no session and no cookie.
        if (user == null || !Boolean.TRUE.equals(user.getEnabled())) {
            return null;
        }
        long now = System.currentTimeMillis();
        // Sweeps the expired sessions of every account, so sessions that are never looked up again
        // do not pile up in the map.
        sessions.values().removeIf(session -> session.getExpiresAt() <= now);
        byte[] random = new byte[32];
        RANDOM.nextBytes(random);
        // 32 bytes encode to 43 URL-safe Base64 characters without padding.
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(random);
        AdminFullTokenVO session = new AdminFullTokenVO(userId, user.getAuthVersion() == null ? 0 : user.getAuthVersion(),
                token, now + timeoutMillis);
        sessions.put(token, session);
        response.addCookie(ADMIN_TOKEN_COOKIE, token, (int) (timeoutMillis / 1000), true);
        return session;
    }

    @Override
    public AdminFullTokenVO getAdminToken(String token) throws SQLException {
        // A null token, or an install that is not yet complete, means no session, with no map
        // lookup and no database read.
        AdminFullTokenVO session = token == null || !installed.getAsBoolean() ? null : sessions.get(token);
        if (session == null) {
            return null;
        }
        User user = users.get().loadById(session.getUserId());
        if (session.getExpiresAt() <= System.currentTimeMillis() || user == null || !Boolean.TRUE.equals(user.getEnabled())
                || user.getAuthVersion() == null || user.getAuthVersion() != session.getAuthVersion()) {
            // The two-argument remove drops the entry only while it still maps to this object, so
            // a session that another request refreshed in the meantime stays.
            sessions.remove(token, session);
            return null;
        }
        return session;
    }

    @Override
    public void refreshAdminToken(AdminFullTokenVO token, HttpRequest request, HttpResponse response) {
        AdminFullTokenVO refreshed = new AdminFullTokenVO(token.getUserId(), token.getAuthVersion(), token.getToken(),
                System.currentTimeMillis() + timeoutMillis);
        // replace succeeds only while the map still holds exactly this object. After a logout, a
        // removal or a refresh by another request, nothing changes and no cookie is sent.
        if (sessions.replace(token.getToken(), token, refreshed)) {
            response.addCookie(ADMIN_TOKEN_COOKIE, token.getToken(), (int) (timeoutMillis / 1000), true);
        }
    }

    @Override
    public void removeAdminToken(HttpRequest request, HttpResponse response) {
        String token = request.getCookieValue(ADMIN_TOKEN_COOKIE);
        if (token != null) {
            sessions.remove(token);
        }
        // The cookie is reset to an empty value with -1 whether or not the request carried a
        // token.
        response.addCookie(ADMIN_TOKEN_COOKIE, "", -1, true);
    }
}

package com.syrodor.admin.business.service;

import com.syrodor.admin.business.security.OAuthModels;
import com.syrodor.admin.business.security.SecurityStore;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedFactory;
import dagger.assisted.AssistedInject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Base64;
import java.util.Set;

/**
 * Makes the bearer tokens of one account. A token is shown once; only its SHA-256 hash is stored, with the account's
 * auth version, so a change of the account's sign-ins ends it.
 */
public class PersonalAccessTokenService {
    public static final String PREFIX = "zrp_";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final AccountAccess owner;
    private final AccountIdentityService identities;
    private final AccountPermissionService permissions;
    private final SecurityStore security;

    @AssistedInject
    public PersonalAccessTokenService(@Assisted AccountAccess owner, AccountIdentityService identities,
                                      AccountPermissionService permissions, SecurityStore security) {
        this.owner = owner;
        this.identities = identities;
        this.permissions = permissions;
        this.security = security;
    }

    /** A new token of the owner (still as stored, signed in), named, with the scopes, good until the time (ms). */
    public String create(String name, Set<String> scopes, long expiresAt) throws SQLException {
        AccountAccess current = identities.revalidate(owner);
        permissions.require(current, AccountAction.SESSION);
        byte[] random = new byte[32];
        RANDOM.nextBytes(random);
        String token = PREFIX + Base64.getUrlEncoder().withoutPadding().encodeToString(random);
        OAuthModels.AccessToken row = new OAuthModels.AccessToken();
        row.userId = current.getUserId();
        row.authVersion = current.getAuthVersion();
        row.name = name;
        row.scopes = String.join(" ", scopes);
        row.tokenHash = hash(token);
        row.expiresAt = new Timestamp(expiresAt);
        security.withSession(c -> security.repository(c, OAuthModels.AccessToken.class).insert(row));
        return token;
    }

    /** The SHA-256 of the text, Base64 URL without padding. */
    public static String hash(String value) {
        try {
            return Base64.getUrlEncoder().withoutPadding().encodeToString(
                    MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.US_ASCII)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @AssistedFactory
    public interface Factory {
        PersonalAccessTokenService create(AccountAccess owner);
    }
}

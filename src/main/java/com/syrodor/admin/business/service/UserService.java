/*
 * Creates the first owner account from a name and password, and checks sign-in attempts against
 * the stored hashes. hash writes the stored string, while matches parses it back and recomputes;
 * both use pbkdf2 for the derivation. Of the injected dependencies, only the AdminUserRepository
 * is kept.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.data.repository.AdminUserRepository;
import com.syrodor.model.User;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.sql.SQLException;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import java.util.logging.Logger;

/**
 * The accounts: the first administrator, and the check of a user name and password. Passwords are stored as
 * "pbkdf2_sha256$iterations$salt$hash" (PBKDF2 with HMAC-SHA256, a random 16-byte salt, Base64).
 */
@Singleton
public class UserService {
    private static final Logger LOGGER = Logger.getLogger(UserService.class.getName());
    /**
     * This count is used only for new hashes. matches reads the count stored inside each hash, so
     * changing this value leaves existing passwords valid.
     */
    private static final int ITERATIONS = 210_000;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final AdminUserRepository users;

    @Inject
    public UserService(Supplier<Set<String>> cacheableApiUris, MfaService mfaService,
                       UserPreferenceService userPreferenceService, AdminUserRepository users) {
        this.users = users;
    }

    /** Creates the owner with the name and password when there is no account yet. */
    public void createFirstAdministrator(String userName, String password) throws SQLException {
        if (!users.select("LIMIT 1").isEmpty()) {
            return;
        }
        // The name is tested for blankness and trimmed later, but the password is refused only
        // when it is empty, so a password of spaces is accepted.
        if (userName.isBlank() || password.isEmpty()) {
            LOGGER.warning("There is no account yet: set SYRODOR_ADMIN_USER and SYRODOR_ADMIN_PASSWORD and start again");
            return;
        }
        User owner = new User();
        owner.setUserName(userName.trim());
        owner.setPassword(hash(password));
        owner.setRole("owner");
        owner.setEnabled(true);
        owner.setAuthVersion(0L);
        // The NOT EXISTS condition repeats the empty-table test as part of the insert. The log
        // line is written only when insertWhen returns true.
        if (users.insertWhen(owner, "NOT EXISTS (SELECT 1 FROM user)")) {
            LOGGER.info("Created the administrator " + owner.getUserName());
        }
    }

    /** The id of the enabled account with that name and password, or null. */
    public Integer authenticate(String userName, String password) throws SQLException {
        List<User> found = users.select("WHERE userName=? LIMIT 1", userName);
        // The conditions are checked in order, so the costly PBKDF2 runs only for an existing,
        // enabled account. An enabled value of null counts as disabled.
        if (found.isEmpty() || !Boolean.TRUE.equals(found.get(0).getEnabled()) || !matches(password, found.get(0).getPassword())) {
            return null;
        }
        return found.get(0).getId();
    }

    private static String hash(String password) {
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        Base64.Encoder base64 = Base64.getEncoder();
        // With 16 salt bytes and a 256-bit key, the salt encodes to 24 Base64 characters and the
        // hash to 44. The result looks like pbkdf2_sha256$210000$<24 chars>$<44 chars>.
        return "pbkdf2_sha256$" + ITERATIONS + "$" + base64.encodeToString(salt) + "$"
                + base64.encodeToString(pbkdf2(password, salt, ITERATIONS));
    }

    private static boolean matches(String password, String stored) {
        String[] parts = stored == null ? new String[0] : stored.split("\\$");
        if (parts.length != 4 || !"pbkdf2_sha256".equals(parts[0])) {
            return false;
        }
        Base64.Decoder base64 = Base64.getDecoder();
        // The salt and the iteration count come from the stored string. A part that is not valid
        // Base64, or a count that is not a number, throws instead of returning false.
        // MessageDigest.isEqual takes the same time wherever the arrays first differ.
        return MessageDigest.isEqual(base64.decode(parts[3]),
                pbkdf2(password, base64.decode(parts[2]), Integer.parseInt(parts[1])));
    }

    private static byte[] pbkdf2(String password, byte[] salt, int iterations) {
        try {
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, iterations, 256)).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("PBKDF2 is not available", e);
        }
    }
}

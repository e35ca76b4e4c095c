/*
 * Holds the instance-wide scheduler settings record under one store key, along with the bearer
 * credential that lets outside callers start a tick. The admin methods (read, save, rotate,
 * revoke) first resolve and check the acting account. The mutating ones then edit a copy of the
 * stored record, bump its revision, and write it back only if the caller's revision and the store
 * snapshot both still match. Trigger authentication hashes the presented token, compares the
 * digest with the stored hash, and returns the credential id and budget. The runtime queries
 * combine the stored flags with the faas supplier.
 */
package com.syrodor.admin.business.automation;

import com.syrodor.admin.business.exception.PermissionErrorException;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.SQLException;
import java.util.Base64;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.LongSupplier;

/**
 * Purpose: owns instance-wide scheduler runtime policy and external trigger credentials.
 * Architecture: persistence is AutomationStore and identity is TaskAuthority.
 */
public final class AutomationSettingsService {

    static final String KEY = "assistant.v1.scheduler";

    private final AutomationStore store;
    private final TaskAuthority authority;
    private final LongSupplier clock;
    private final BooleanSupplier faas;

    public AutomationSettingsService(AutomationStore store, TaskAuthority authority, LongSupplier clock, BooleanSupplier faas) {
        this.store = store;
        this.authority = authority;
        this.clock = clock;
        this.faas = faas;
    }

    /**
     * authorize runs before the read, so a caller without system management rights sees nothing;
     * the account it returns is not needed because nothing is written.
     */
    public SettingsView read(AccountAccess actor) throws SQLException {
        authorize(actor);
        return view(readStored());
    }

    public SettingsView save(AccountAccess actor, long revision, boolean internalEnabled, boolean externalEnabled) throws SQLException {
        return save(actor, revision, internalEnabled, externalEnabled, null);
    }

    /**
     * A null externalBudgetSeconds keeps the stored budget; the four-argument overload relies on
     * that.
     */
    public SettingsView save(AccountAccess actor, long revision, boolean internalEnabled, boolean externalEnabled, Integer externalBudgetSeconds) throws SQLException {
        actor = authorize(actor);
        AutomationStore.Snapshot<Settings> row = store.read(KEY, Settings.class);
        // A missing row starts from the defaults with revision 0, so the first save must pass
        // revision 0.
        Settings settings = row == null ? new Settings() : row.copy(Settings.class);
        // A stale caller revision fails before any work; writeAuthorized then guards the row
        // snapshot against changes made between this read and the write.
        if (settings.revision != revision) {
            throw new IllegalStateException("automation.settingsChanged");
        }
        // External triggering cannot be switched on before a token exists; rotate is what creates
        // one.
        if (externalEnabled && settings.tokenHash == null) {
            throw new IllegalArgumentException("automation.tokenRequired");
        }
        if (externalBudgetSeconds != null) {
            // The bounds are 10 to 660 seconds, and 660 s is 660_000 ms, the largest budget
            // AutomationTickService.tick accepts.
            if (externalBudgetSeconds < 10 || externalBudgetSeconds > 660) {
                throw new IllegalArgumentException("automation.invalidBudget");
            }
            settings.externalBudgetSeconds = externalBudgetSeconds;
        }
        settings.revision++;
        settings.internalEnabled = internalEnabled;
        settings.externalEnabled = externalEnabled;
        if (!store.writeAuthorized(KEY, row, settings, actor)) {
            throw new IllegalStateException("automation.settingsChanged");
        }
        return view(settings);
    }

    public IssuedToken rotate(AccountAccess actor, long revision) throws SQLException {
        actor = authorize(actor);
        AutomationStore.Snapshot<Settings> row = store.read(KEY, Settings.class);
        Settings settings = row == null ? new Settings() : row.copy(Settings.class);
        if (settings.revision != revision) {
            throw new IllegalStateException("automation.settingsChanged");
        }
        // 32 random bytes encode to 43 URL-safe Base64 characters without padding (32 × 4 / 3,
        // rounded up), which is exactly the length authenticateTrigger's pattern requires after
        // the prefix.
        byte[] random = new byte[32];
        new SecureRandom().nextBytes(random);
        String secret = "zra_" + Base64.getUrlEncoder().withoutPadding().encodeToString(random);
        settings.revision++;
        // Only the SHA-256 digest is stored, so the plain secret leaves this method once, in
        // IssuedToken, and cannot be read back later.
        settings.tokenHash = digest(secret);
        settings.tokenId = UUID.randomUUID().toString();
        settings.tokenCreatedAt = clock.getAsLong();
        settings.externalEnabled = true;
        if (!store.writeAuthorized(KEY, row, settings, actor)) {
            throw new IllegalStateException("automation.settingsChanged");
        }
        IssuedToken result = new IssuedToken();
        result.token = secret;
        result.settings = view(settings);
        return result;
    }

    public SettingsView revoke(AccountAccess actor, long revision) throws SQLException {
        actor = authorize(actor);
        AutomationStore.Snapshot<Settings> row = store.read(KEY, Settings.class);
        Settings settings = row == null ? new Settings() : row.copy(Settings.class);
        if (settings.revision != revision) {
            throw new IllegalStateException("automation.settingsChanged");
        }
        settings.revision++;
        // Clearing the hash makes authenticateTrigger reject every token and makes save refuse
        // externalEnabled until the next rotate.
        settings.tokenHash = null;
        settings.tokenId = null;
        settings.tokenCreatedAt = null;
        settings.externalEnabled = false;
        if (!store.writeAuthorized(KEY, row, settings, actor)) {
            throw new IllegalStateException("automation.settingsChanged");
        }
        return view(settings);
    }

    public String authenticate(String authorization) throws SQLException {
        return authenticateTrigger(authorization).credentialId();
    }

    public TriggerAuthorization authenticateTrigger(String authorization) throws SQLException {
        // Missing or over-long headers are refused before any splitting or hashing, and every
        // refusal throws the same PermissionErrorException.
        if (authorization == null || authorization.length() > 128) {
            throw new PermissionErrorException();
        }
        // Trimming and splitting on whitespace accepts "Bearer" in any case, followed by one or
        // more spaces and the token; any extra word makes the part count differ from 2.
        String[] parts = authorization.trim().split("\\s+");
        if (parts.length != 2 || !parts[0].equalsIgnoreCase("Bearer")
                || !parts[1].matches("zra_[A-Za-z0-9_-]{43}")) {
            throw new PermissionErrorException();
        }
        Settings settings = readStored();
        // MessageDigest.isEqual compares the two Base64 digests without stopping at the first
        // differing byte; a disabled trigger or an absent hash fails before that comparison.
        if (!settings.externalEnabled || settings.tokenHash == null
                || !MessageDigest.isEqual(settings.tokenHash.getBytes(StandardCharsets.US_ASCII),
                digest(parts[1]).getBytes(StandardCharsets.US_ASCII))) {
            throw new PermissionErrorException();
        }
        // The long cast keeps the seconds-to-milliseconds product in 64 bits; for example, the
        // default 60 becomes 60_000.
        return new TriggerAuthorization(settings.tokenId,
                (long) settings.externalBudgetSeconds * 1000);
    }

    public static final class TriggerAuthorization {
        private final String credentialId;
        private final long budgetMillis;

        private TriggerAuthorization(String credentialId, long budgetMillis) {
            this.credentialId = credentialId;
            this.budgetMillis = budgetMillis;
        }

        public String credentialId() {
            return credentialId;
        }

        public long budgetMillis() {
            return budgetMillis;
        }
    }

    public boolean internalEnabled() throws SQLException {
        return !faas.getAsBoolean() && readStored().internalEnabled;
    }

    public long externalBudgetMillis() throws SQLException {
        return (long) readStored().externalBudgetSeconds * 1000;
    }

    public long manualBudgetMillis() throws SQLException {
        // Under faas, manual runs get the external budget; otherwise they get the fixed 660_000 ms
        // maximum.
        return faas.getAsBoolean() ? externalBudgetMillis() : 660_000L;
    }

    /**
     * Read-only callers get row.value directly, while the mutating methods work on row.copy
     * instead.
     */
    private Settings readStored() throws SQLException {
        AutomationStore.Snapshot<Settings> row = store.read(KEY, Settings.class);
        return row == null ? new Settings() : row.value;
    }

    /**
     * Resolves the current account through TaskAuthority and demands SYSTEM_MANAGE; callers pass
     * the returned account on to writeAuthorized.
     */
    private AccountAccess authorize(AccountAccess actor) {
        actor = authority.current(actor);
        TaskAuthority.require(actor, AccountAction.SYSTEM_MANAGE.getId());
        return actor;
    }

    /**
     * The view never carries the hash or the token id, only whether a token is configured; faas is
     * read anew on each call.
     */
    private SettingsView view(Settings settings) {
        SettingsView view = new SettingsView();
        view.revision = settings.revision;
        view.internalEnabled = settings.internalEnabled;
        view.externalEnabled = settings.externalEnabled;
        view.tokenConfigured = settings.tokenHash != null;
        view.tokenCreatedAt = settings.tokenCreatedAt;
        view.faas = faas.getAsBoolean();
        view.triggerPath = "/api/admin/assistant/trigger";
        view.externalBudgetSeconds = settings.externalBudgetSeconds;
        return view;
    }

    private static String digest(String token) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256")
                    .digest(token.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException error) {
            throw new IllegalStateException(error);
        }
    }

    /**
     * Stored record whose defaults are internal on, external off, a 60-second external budget and
     * revision 0.
     */
    public static class Settings {
        public long revision;
        public boolean internalEnabled = true;
        public boolean externalEnabled;
        public int externalBudgetSeconds = 60;
        public String tokenHash;
        public String tokenId;
        public Long tokenCreatedAt;
    }

    public static class SettingsView {
        public long revision;
        public boolean internalEnabled;
        public boolean externalEnabled;
        public int externalBudgetSeconds;
        public boolean tokenConfigured;
        public Long tokenCreatedAt;
        public boolean faas;
        public String triggerPath;
    }

    public static class IssuedToken {
        public String token;
        public SettingsView settings;
    }
}

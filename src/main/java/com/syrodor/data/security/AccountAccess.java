package com.syrodor.data.security;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Who acts: an account's id, role, enabled state and auth version, as read from the user table.
 * Owners and admins are administrators; an editor has the actions that are not for administrators only.
 */
public final class AccountAccess {
    private final int userId;
    private final String role;
    private final boolean enabled;
    private final long authVersion;
    private final Set<String> actions;

    private AccountAccess(int userId, String role, boolean enabled, long authVersion) {
        this(userId, role, enabled, authVersion, null);
    }

    private AccountAccess(int userId, String role, boolean enabled, long authVersion, Set<String> actions) {
        this.userId = userId;
        this.role = role;
        this.enabled = enabled;
        this.authVersion = authVersion;
        this.actions = actions;
    }

    /** The account of the row's columns; a row without a user gives a disabled account with no role. */
    public static AccountAccess fromSnapshot(Snapshot snapshot) {
        return new AccountAccess(snapshot.userId == null ? 0 : snapshot.userId, snapshot.role,
                Boolean.TRUE.equals(snapshot.enabled), snapshot.authVersion == null ? 0 : snapshot.authVersion);
    }

    public int getUserId() {
        return userId;
    }

    public String getRole() {
        return role;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public long getAuthVersion() {
        return authVersion;
    }

    public boolean isOwner() {
        return enabled && "owner".equals(role);
    }

    /** The same account, which may do only those of the actions (ids) that it may do now. */
    public AccountAccess restrictActions(List<String> actionIds) {
        Set<String> kept = new LinkedHashSet<>(actionIds);
        if (actions != null) {
            kept.retainAll(actions);
        }
        return new AccountAccess(userId, role, enabled, authVersion, Set.copyOf(kept));
    }

    boolean limits(String actionId) {
        return actions != null && !actions.contains(actionId);
    }

    public boolean isAdministrator() {
        return enabled && ("owner".equals(role) || "admin".equals(role));
    }

    /** The columns userId, role, enabled and authVersion of a user row. */
    public static class Snapshot {
        public Integer userId;
        public String role;
        public Boolean enabled;
        public Long authVersion;
    }
}

/*
 * Lists the actions an account can be checked for, each with a string id and a flag for
 * administrators only. allowed is the single check: the account must exist, be enabled and not
 * have the id left out by restrictActions.
 */
package com.syrodor.data.security;

/**
 * What an account may do. Administrators may do everything; an editor all that is not for administrators only.
 */
public enum AccountAction {
    SESSION("session", false),
    ARTICLE_ASSIST("article.assist", false),
    ARTICLE_READ("article.read", false),
    ARTICLE_CREATE("article.create", false),
    ARTICLE_UPDATE("article.update", false),
    ARTICLE_PUBLISH("article.publish", false),
    TAXONOMY_READ("taxonomy.read", false),
    PLUGIN_MANAGE("plugin.manage", true),
    SITE_CONFIGURE("site.configure", true),
    SYSTEM_MANAGE("system.manage", true);

    private final String id;
    private final boolean administratorsOnly;

    AccountAction(String id, boolean administratorsOnly) {
        this.id = id;
        this.administratorsOnly = administratorsOnly;
    }

    public String getId() {
        return id;
    }

    public boolean allowed(AccountAccess account) {
        // Because && binds tighter than ||, this reads administrator OR (not administrators-only
        // AND editor): an enabled editor passes article.read but fails plugin.manage, while an
        // enabled owner or admin passes both.
        return account != null && account.isEnabled() && !account.limits(id)
                && (account.isAdministrator() || !administratorsOnly && "editor".equals(account.getRole()));
    }
}

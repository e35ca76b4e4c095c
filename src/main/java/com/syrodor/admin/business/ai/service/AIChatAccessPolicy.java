package com.syrodor.admin.business.ai.service;

import com.syrodor.admin.business.rest.base.UserPreferences;
import com.syrodor.admin.business.service.AccountIdentityService;
import com.syrodor.admin.business.service.AccountPermissionService;
import com.syrodor.admin.business.service.UserPreferenceService;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;

import jakarta.inject.Inject;

import java.sql.SQLException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Who may chat with the assistant, and which articles its tools may reach for them. */
public class AIChatAccessPolicy {
    private final AccountIdentityService identities;
    private final AccountPermissionService permissions;
    private final UserPreferenceService preferences;

    @Inject
    public AIChatAccessPolicy(AccountIdentityService identities, AccountPermissionService permissionService,
                              UserPreferenceService userPreferenceService) {
        this.identities = identities;
        this.permissions = permissionService;
        this.preferences = userPreferenceService;
    }

    /** The scopes of the assistant's tools: none when knowledge is off, else the account's articles, or all. */
    public static Set<String> scopes(UserPreferences.Assistant settings) {
        Set<String> scopes = new LinkedHashSet<>();
        if (!"off".equals(settings.knowledgeScope)) {
            scopes.addAll(List.of("articles:read", "articles:read_drafts", "articles:read_private", "articles:write", "articles:publish"));
            if (!"own".equals(settings.knowledgeScope)) {
                scopes.add("articles:all");
            }
        }
        return scopes;
    }

    /** The actor as stored now, when it may still use the assistant. */
    AccountAccess require(AccountAccess actor) {
        AccountAccess current = identities.revalidate(actor);
        permissions.require(current, AccountAction.ARTICLE_ASSIST);
        return current;
    }

    void readArticle(AccountAccess actor, long articleId) throws SQLException {
        permissions.readArticle(actor, articleId);
    }

    Set<String> scopes(AccountAccess actor) {
        return scopes(preferences.assistant(actor));
    }
}

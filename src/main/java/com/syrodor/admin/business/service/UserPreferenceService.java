/*
 * Reads an account's stored preferences by user id and fills in the language before handing them
 * out. assistant builds on effective and never returns null: it falls back to a fresh default
 * Assistant when none is stored.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.business.rest.base.UserPreferences;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.service.UserPreferenceStore;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.sql.SQLException;

/**
 * The preferences in force for an account: its own, with English where it has none.
 */
@Singleton
public class UserPreferenceService {
    private final UserPreferenceStore store;

    @Inject
    public UserPreferenceService(WebSiteService webSites, UserPreferenceStore store) {
        this.store = store;
    }

    public UserPreferences effective(AccountAccess account) {
        UserPreferences preferences;
        try {
            preferences = store.load(account.getUserId());
        } catch (SQLException e) {
            // The checked SQLException is rethrown unchecked with the user id in the message, so
            // callers of effective need no throws clause.
            throw new IllegalStateException("Cannot read the preferences of " + account.getUserId(), e);
        }
        // A language that is null, empty or only spaces, such as "  ", becomes "en". The loaded
        // object itself is changed before it is returned.
        if (preferences.language == null || preferences.language.isBlank()) {
            preferences.language = "en";
        }
        return preferences;
    }

    public UserPreferences.Assistant assistant(AccountAccess account) {
        UserPreferences.Assistant assistant = effective(account).assistant;
        return assistant == null ? new UserPreferences.Assistant() : assistant;
    }
}

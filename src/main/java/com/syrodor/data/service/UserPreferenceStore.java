/*
 * Loads a user's row through UserRepository and turns its preferences column, a JSON string, into
 * a UserPreferences object with one shared Gson instance.
 */
package com.syrodor.data.service;

import com.google.gson.Gson;
import com.syrodor.admin.business.rest.base.UserPreferences;
import com.syrodor.data.repository.UserRepository;
import com.syrodor.model.User;

import jakarta.inject.Inject;

import java.sql.SQLException;

/**
 * Reads an account's preferences from its user row.
 */
public class UserPreferenceStore {
    private static final Gson GSON = new Gson();

    private final UserRepository users;

    @Inject
    public UserPreferenceStore(UserRepository users) {
        this.users = users;
    }

    /** The account's stored preferences, or empty ones. */
    public UserPreferences load(int userId) throws SQLException {
        User user = users.loadById(userId);
        // A missing user or a null column skips Gson; JSON that Gson reads as null, such as an
        // empty string, also ends in a new empty UserPreferences, while malformed JSON throws from
        // Gson.
        UserPreferences preferences = user == null || user.getPreferences() == null ? null
                : GSON.fromJson(user.getPreferences(), UserPreferences.class);
        return preferences == null ? new UserPreferences() : preferences;
    }
}

package com.syrodor.admin.business.rest.base;

/**
 * An account's own settings, kept as JSON with the account.
 */
public class UserPreferences {
    public String language;
}

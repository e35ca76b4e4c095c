package com.syrodor.admin.business.rest.base;

/**
 * An account's own settings, kept as JSON with the account.
 */
public class UserPreferences {
    public String language;
    public Assistant assistant;

    /** The AI assistant's settings: knowledgeScope "off" (no articles), "own" (the account's) or "all". */
    public static class Assistant {
        public String knowledgeScope = "all";
    }
}

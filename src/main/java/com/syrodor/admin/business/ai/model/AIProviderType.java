package com.syrodor.admin.business.ai.model;

/**
 * The kind of AI provider: OPEN_AI is spoken to through its responses API, the others through chat completions.
 */
public enum AIProviderType {
    OPEN_AI("https://api.openai.com/v1"),
    OPEN_AI_COMPATIBLE(null);

    private final String defaultBaseUrl;

    AIProviderType(String defaultBaseUrl) {
        this.defaultBaseUrl = defaultBaseUrl;
    }

    /** The base URL used when a connection names none; null when the provider has none. */
    public String getDefaultBaseUrl() {
        return defaultBaseUrl;
    }
}

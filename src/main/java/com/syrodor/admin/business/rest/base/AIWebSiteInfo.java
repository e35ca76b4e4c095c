/*
 * Holds the site's text and image AI connections, its prompt, the reasoning switch and the token
 * limit, and checks them. The text and image checks both run one private check with a field-name
 * prefix, so each ArgsException names the field that failed. The static helpers trim a base URL
 * and bound the token limit, and the shared check trims the URL before it tests the scheme.
 */
package com.syrodor.admin.business.rest.base;

import com.syrodor.admin.business.ai.model.AIProviderType;
import com.syrodor.common.exception.ArgsException;

import java.net.URI;
import java.util.Locale;

/**
 * The site's AI settings, kept in the website table under the names of the fields: the text connection, the image
 * connection, the site's own prompt, whether reasoning is asked for and the token limit of an answer.
 */
public class AIWebSiteInfo {
    private AIProviderType ai_provider;
    private String ai_model;
    private String ai_base_url;
    private String ai_api_key;
    private AIProviderType ai_image_provider;
    private String ai_image_model;
    private String ai_image_base_url;
    private String ai_image_api_key;
    private String ai_prompt;
    private Boolean ai_reasoning_enabled;
    private Integer ai_max_completion_tokens;

    /** The base URL without surrounding blanks and trailing slashes; "" for none. */
    public static String normalizeBaseUrl(String baseUrl) {
        // Null becomes "", then trailing slashes are removed one by one: " host/v1// " gives
        // "host/v1", and "///" gives "".
        String url = baseUrl == null ? "" : baseUrl.trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * Null passes. Otherwise the limit must be 1 to 1,000,000 inclusive, so 0 or 1,000,001 throws
     * ArgsException("ai_max_completion_tokens").
     */
    public static void validateCompletionTokens(Integer tokens) {
        if (tokens != null && (tokens < 1 || tokens > 1_000_000)) {
            throw new ArgsException("ai_max_completion_tokens");
        }
    }

    public void validateTextConnection() {
        validate(ai_provider, ai_model, ai_base_url, "ai_");
    }

    public void validateImageConnection() {
        validate(ai_image_provider, ai_image_model, ai_image_base_url, "ai_image_");
    }

    /**
     * Checks the provider, then the model, then the base URL, and throws at the first failure with
     * the prefix plus a suffix. For example, a blank image model gives "ai_image_model".
     */
    private static void validate(AIProviderType provider, String model, String baseUrl, String prefix) {
        if (provider == null) {
            throw new ArgsException(prefix + "provider");
        }
        if (model == null || model.isBlank() || model.length() > 200) {
            throw new ArgsException(prefix + "model");
        }
        String url = normalizeBaseUrl(baseUrl);
        if (url.isEmpty() ? provider.getDefaultBaseUrl() == null : !url.toLowerCase(Locale.ROOT).matches("https?://.+")) {
            throw new ArgsException(prefix + "base_url");
        }
        // Text can match the pattern and still not be a URL, so a non-empty value must also parse
        // with URI.create and convert with toURL. Either failure is reported as the same base_url
        // error.
        if (!url.isEmpty()) {
            try {
                URI.create(url).toURL();
            } catch (IllegalArgumentException | java.net.MalformedURLException e) {
                throw new ArgsException(prefix + "base_url");
            }
        }
    }

    public boolean isReasoningEnabled() {
        // Null counts as off, so a site that never saved the switch gets false.
        return Boolean.TRUE.equals(ai_reasoning_enabled);
    }

    public AIProviderType getAi_provider() { return ai_provider; }
    public void setAi_provider(AIProviderType ai_provider) { this.ai_provider = ai_provider; }
    public String getAi_model() { return ai_model; }
    public void setAi_model(String ai_model) { this.ai_model = ai_model; }
    public String getAi_base_url() { return ai_base_url; }
    public void setAi_base_url(String ai_base_url) { this.ai_base_url = ai_base_url; }
    public String getAi_api_key() { return ai_api_key; }
    public void setAi_api_key(String ai_api_key) { this.ai_api_key = ai_api_key; }
    public AIProviderType getAi_image_provider() { return ai_image_provider; }
    public void setAi_image_provider(AIProviderType ai_image_provider) { this.ai_image_provider = ai_image_provider; }
    public String getAi_image_model() { return ai_image_model; }
    public void setAi_image_model(String ai_image_model) { this.ai_image_model = ai_image_model; }
    public String getAi_image_base_url() { return ai_image_base_url; }
    public void setAi_image_base_url(String ai_image_base_url) { this.ai_image_base_url = ai_image_base_url; }
    public String getAi_image_api_key() { return ai_image_api_key; }
    public void setAi_image_api_key(String ai_image_api_key) { this.ai_image_api_key = ai_image_api_key; }
    public String getAi_prompt() { return ai_prompt; }
    public Integer getAi_max_completion_tokens() { return ai_max_completion_tokens; }
}

/*
 * Keeps the webhook switch as a text value in the message center state. The injected
 * WebsiteCacheService is not kept.
 */
package com.syrodor.admin.business.service;

import com.syrodor.admin.business.rest.request.WebhookConfigRequest;
import com.syrodor.admin.business.rest.response.WebhookConfigResponse;
import com.syrodor.data.cache.WebsiteCacheService;

import jakarta.inject.Inject;

import java.sql.SQLException;

/**
 * The webhook settings, kept with the message center's state (off until switched on).
 */
public class WebhookService {
    private static final String ENABLED = "webhook_enabled";
    private final MessageCenterStateService state;

    @Inject
    public WebhookService(MessageCenterStateService state, WebsiteCacheService websiteCache) {
        this.state = state;
    }

    public WebhookConfigResponse getConfigResponse() {
        // Boolean.parseBoolean gives true only for "true" in any letter case. A missing (null)
        // value or any other value reads as false.
        return new WebhookConfigResponse(Boolean.parseBoolean(state.value(ENABLED)));
    }

    public void updateConfig(WebhookConfigRequest request) {
        // A request without an enabled value leaves the stored value as it was.
        if (request.getEnabled() == null) {
            return;
        }
        try {
            // The value is stored as "true" or "false", and a failed write is rethrown unchecked.
            state.store(ENABLED, request.getEnabled().toString());
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot store the webhook settings", e);
        }
    }
}

/*
 * Holds the webhook switch, fixed at construction. Being a Boolean, it can also be null.
 */
package com.syrodor.admin.business.rest.response;

/**
 * The webhook settings.
 */
public class WebhookConfigResponse {
    private final Boolean enabled;

    public WebhookConfigResponse(Boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean getEnabled() {
        return enabled;
    }
}

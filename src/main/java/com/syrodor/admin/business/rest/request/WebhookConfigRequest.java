package com.syrodor.admin.business.rest.request;

/**
 * A change of the webhook settings; a value left null stays as it is.
 */
public class WebhookConfigRequest {
    private Boolean enabled;

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}

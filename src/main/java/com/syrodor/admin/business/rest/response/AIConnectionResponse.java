/*
 * Describes one AI connection to the admin page, reporting only whether an API key is stored
 * instead of carrying the key itself.
 */
package com.syrodor.admin.business.rest.response;

import com.syrodor.admin.business.ai.model.AIProviderType;

public class AIConnectionResponse {
    public String ai_connection_id;
    public String ai_connection_name;
    public String ai_kind;
    public AIProviderType ai_provider;
    public String ai_model;
    public String ai_base_url;
    public boolean hasAiApiKey;
}

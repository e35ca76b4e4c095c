package com.syrodor.admin.business.rest.response;

import java.util.List;

/** The AI settings page: the saved connections (without their keys) and the active ones. */
public class AIWebSiteInfoResponse {
    public List<AIConnectionResponse> ai_connections;
    public String ai_connection_id;
    public String ai_image_connection_id;
}

/*
 * Extends the shared AI site settings with the ids and names of the selected chat connection and
 * image connection.
 */
package com.syrodor.admin.business.rest.request;

import com.syrodor.admin.business.rest.base.AIWebSiteInfo;

public class AISettingsRequest extends AIWebSiteInfo {

    public String ai_connection_id;
    public String ai_connection_name;
    public String ai_image_connection_id;
    public String ai_image_connection_name;
}

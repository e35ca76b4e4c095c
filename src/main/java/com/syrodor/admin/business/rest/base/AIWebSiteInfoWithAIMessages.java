/*
 * Adds one conversation's messages to the site's AI settings, so a single object carries both.
 */
package com.syrodor.admin.business.rest.base;

import com.syrodor.admin.business.rest.response.AIResponseEntry;

import java.util.ArrayList;
import java.util.List;

/** The site's AI settings with the messages of one conversation. */
public class AIWebSiteInfoWithAIMessages extends AIWebSiteInfo {
    /**
     * Starts empty, so a reader that never sets it gets no messages instead of null. The setter
     * can still store null.
     */
    private List<AIResponseEntry.AIContentEntry> aiMessages = new ArrayList<>();

    public List<AIResponseEntry.AIContentEntry> getAiMessages() {
        return aiMessages;
    }

    public void setAiMessages(List<AIResponseEntry.AIContentEntry> aiMessages) {
        this.aiMessages = aiMessages;
    }
}

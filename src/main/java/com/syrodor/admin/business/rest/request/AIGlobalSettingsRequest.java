/*
 * Holds the site-wide AI prompt, reasoning switch and completion-token limit, and checks the token
 * limit through AIWebSiteInfo's shared rule when validated.
 */
package com.syrodor.admin.business.rest.request;

import com.syrodor.admin.business.rest.base.AIWebSiteInfo;
import com.syrodor.common.Validator;

public class AIGlobalSettingsRequest implements Validator {

    public String ai_prompt;
    public Boolean ai_reasoning_enabled;
    public Integer ai_max_completion_tokens;

    @Override
    public void doValid() {
        AIWebSiteInfo.validateCompletionTokens(ai_max_completion_tokens);
    }
}

/*
 * Contract for turning a user's free-text request into automation plans. available reports whether
 * the actor can use it. propose takes the validated request, the existing definitions and the
 * current time, and returns an explanation with plans.
 */
package com.syrodor.admin.business.automation;

import com.syrodor.common.Validator;
import com.syrodor.data.security.AccountAccess;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns what a user asks for into automation plans (the AI assistant when one is set up).
 */
public interface AutomationAssistant {

    boolean available(AccountAccess actor);

    Proposal propose(AccountAccess actor, Request request, List<AutomationModels.Definition> definitions, long now)
            throws Exception;

    class Request implements Validator {
        public String input;

        @Override
        public void doValid() {
            // Input must be non-blank and at most 4000 characters.
            if (input == null || input.isBlank() || input.length() > 4000) {
                throw new IllegalArgumentException("automation.invalidRequest");
            }
        }
    }

    class Proposal {
        public String explanation;
        /**
         * plans starts as an empty list, so a proposal with nothing to suggest holds no null list.
         */
        public List<AutomationModels.Plan> plans = new ArrayList<>();
    }
}

/*
 * Turns a user's plain-language request into an automation proposal by asking the configured chat
 * model. available() reports whether the actor may use article assist and whether the AI config
 * passes its check. propose() validates the request, rechecks permission, builds a system prompt
 * with time, zone, language and capability definitions as JSON, sends a single turn with no tools,
 * and parses the reply into a Proposal.
 */
package com.syrodor.admin.business.ai.service;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.syrodor.admin.business.ai.exception.AIResponseException;
import com.syrodor.admin.business.ai.model.AIProviderRequests;
import com.syrodor.admin.business.ai.model.AIProviderResponses;
import com.syrodor.admin.business.ai.prompt.AIInstructionPrompt;
import com.syrodor.admin.business.automation.AutomationAssistant;
import com.syrodor.admin.business.automation.AutomationModels;
import com.syrodor.admin.business.exception.PermissionErrorException;
import com.syrodor.admin.business.rest.base.AIWebSiteInfo;
import com.syrodor.admin.business.service.AccountIdentityService;
import com.syrodor.admin.business.service.UserPreferenceService;
import com.syrodor.common.exception.ArgsException;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.time.Instant;
import java.time.ZoneId;
import java.util.List;

@Singleton
public final class AIAutomationAssistant implements AutomationAssistant {

    private final AIConfigService config;
    private final AIChatModelClient model;
    private final AccountIdentityService identities;
    private final UserPreferenceService preferences;
    private final Gson json = new Gson();

    @Inject
    public AIAutomationAssistant(
            AIConfigService config,
            AIChatModelClient model,
            AccountIdentityService identities,
            UserPreferenceService preferences
    ) {
        this.config = config;
        this.model = model;
        this.identities = identities;
        this.preferences = preferences;
    }

    @Override
    public boolean available(AccountAccess actor) {
        // Permission is judged on what identities.revalidate returns, not on the actor as passed
        // in.
        if (!AccountAction.ARTICLE_ASSIST.allowed(identities.revalidate(actor))) {
            return false;
        }
        try {
            AIService.checkAiConfig(config.ai());
            return true;
        } catch (ArgsException error) {
            return false;
        }
    }

    @Override
    public Proposal propose(AccountAccess actor, Request request, List<AutomationModels.Definition> definitions, long now) throws Exception {
        request.doValid();
        var revalidated = identities.revalidate(actor);
        if (!AccountAction.ARTICLE_ASSIST.allowed(revalidated)) {
            throw new PermissionErrorException();
        }
        // From here on the revalidated account is used, for preferences and for the model call.
        actor = revalidated;
        AIWebSiteInfo ai = config.ai();
        AIService.checkAiConfig(ai);
        var language = preferences.effective(actor).language;
        // The time is shown in the server's zone, followed by the zone id, the language, and the
        // definitions serialized by Gson.
        var instructions = AIInstructionPrompt.AUTOMATION_PROPOSAL.text()
                + "\nCurrent time: " + Instant.ofEpochMilli(now).atZone(ZoneId.systemDefault())
                + "; server timezone: " + ZoneId.systemDefault().getId() + "; language: " + language
                + "\nAvailable capabilities: " + json.toJson(definitions);
        // An empty tool list and a callback that ignores whatever it receives: one text-only turn
        // whose streamed chunks are discarded.
        AIProviderResponses.Choice choice = model.completeTurn(actor, ai, List.of(
                new AIProviderRequests.Message("system", instructions),
                new AIProviderRequests.Message("user", request.input)
        ), List.of(), (type, text) -> {
        });
        AIProviderResponses.Message message = choice.getMessage();
        // Rejects a missing reply, content over 24,000 characters, or any tool call, all with the
        // same message.
        if (message == null || message.getContent() == null || message.getContent().length() > 24_000
                || message.toolCalls != null && !message.toolCalls.isEmpty()) {
            throw new AIResponseException("Invalid automation proposal");
        }
        try {
            // Content is trimmed before parsing; malformed JSON gives the same error, while
            // well-formed JSON missing fields still yields a Proposal with defaults.
            return json.fromJson(message.getContent().trim(), Proposal.class);
        } catch (JsonParseException error) {
            throw new AIResponseException("Invalid automation proposal");
        }
    }

}

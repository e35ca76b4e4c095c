/*
 * Sends one comment to the site's configured text provider with fixed review instructions and
 * returns the answer text. The settings are read and checked on every call. The request holds two
 * messages, system then user, with no tools and a progress callback that drops each piece.
 */
package com.syrodor.admin.business.ai.service;

import com.syrodor.admin.business.ai.model.AIProviderRequests;
import com.syrodor.admin.business.rest.base.AIWebSiteInfo;
import com.syrodor.admin.business.rest.request.AnalyzeCommentRequest;
import com.syrodor.admin.business.rest.response.AnalyzeCommentResponse;
import com.syrodor.common.exception.ArgsException;

import jakarta.inject.Inject;

import java.io.IOException;
import java.util.List;

/** Asks the AI text provider to analyse a comment for a plugin. */
public class AICommentService {
    static final String INSTRUCTIONS = "You review comments left on a blog. Analyse the comment that the user sends:"
            + " say whether it is spam or abusive, describe its tone in a few words and recommend approving or"
            + " rejecting it. Answer briefly.";
    private final AIConfigService config;
    private final AIChatModelClient model = new AIChatModelClient(new AIFileService());

    @Inject
    public AICommentService(AIConfigService config) {
        this.config = config;
    }

    public AnalyzeCommentResponse analyze(AnalyzeCommentRequest request) throws IOException, InterruptedException {
        // A null, blank or over-10,000-character comment is rejected before any provider call.
        if (request.content == null || request.content.isBlank() || request.content.length() > 10_000) {
            throw new ArgsException("content");
        }
        AIWebSiteInfo info = config.ai();
        AIService.checkAiConfig(info);
        // The streamed pieces are discarded; only the final message content of the turn is
        // returned.
        return new AnalyzeCommentResponse(model.completeTurn(null, info, List.of(
                new AIProviderRequests.Message("system", INSTRUCTIONS),
                new AIProviderRequests.Message("user", request.content)), List.of(), (type, text) -> {
        }).getMessage().getContent());
    }
}

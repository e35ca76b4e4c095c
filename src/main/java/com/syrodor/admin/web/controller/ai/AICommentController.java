/*
 * Handles a POST that asks the AI comment service to analyze a comment, after checking the
 * request's plugin token, and wraps the analysis in the standard API response.
 */
package com.syrodor.admin.web.controller.ai;

import com.hibegin.http.HttpMethod;
import com.hibegin.http.annotation.RequestMethod;
import com.hibegin.http.annotation.ResponseBody;
import com.syrodor.admin.business.ai.service.AICommentService;
import com.syrodor.admin.business.rest.request.AnalyzeCommentRequest;
import com.syrodor.admin.business.rest.response.AnalyzeCommentResponse;
import com.syrodor.admin.web.annotation.RequestLock;
import com.syrodor.admin.web.interceptor.PluginTokenValidator;
import com.syrodor.common.controller.BaseController;
import com.syrodor.common.rest.response.ApiStandardResponse;

import jakarta.inject.Inject;

import java.io.IOException;

public class AICommentController extends BaseController {

    private final AICommentService aICommentService;
    private final PluginTokenValidator pluginTokens;

    @Inject
    public AICommentController(PluginTokenValidator pluginTokens, AICommentService aICommentService) {
        this.aICommentService = aICommentService;
        this.pluginTokens = pluginTokens;
    }

    /**
     * Checks the plugin token first, then reads the body as an AnalyzeCommentRequest and passes it
     * to the service. The request lock applies only to POST, and any IOException or
     * InterruptedException from the call propagates to the caller.
     */
    @ResponseBody
    @RequestMethod(method = HttpMethod.POST)
    @RequestLock(onlyOnPostMethod = true)
    public ApiStandardResponse<AnalyzeCommentResponse> analyze() throws IOException, InterruptedException {
        pluginTokens.validate(request);
        return new ApiStandardResponse<>(aICommentService.analyze(getRequestBodyWithNullCheck(AnalyzeCommentRequest.class)));
    }
}

/*
 * Shared base for the AI services. It holds one HTTP client and a Gson instance, checks that the
 * text connection is configured, and builds both the chat completion body and the authenticated
 * POST to the text provider. A subclass builds the body with buildRequestBody, wraps it with
 * buildRequest and sends it through client().
 */
package com.syrodor.admin.business.ai.service;

import com.google.gson.Gson;
import com.hibegin.common.util.StringUtils;
import com.syrodor.admin.business.ai.model.AIProviderRequests;
import com.syrodor.admin.business.rest.base.AIWebSiteInfo;
import com.syrodor.common.exception.ArgsException;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Sends requests to the AI text provider of the site's settings. */
public abstract class AIService {
    /**
     * Every instance made with the no-argument constructor shares this one client and its
     * ten-second connect timeout. Each request sets its own overall timeout.
     */
    private static final HttpClient CLIENT = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();
    protected final Gson gson = new Gson();
    private final HttpClient client;

    protected AIService() {
        this(CLIENT);
    }

    /**
     * Lets a subclass supply a different client instead of the shared one.
     */
    protected AIService(HttpClient client) {
        this.client = client;
    }

    /** Refuses settings with which no provider can be asked. */
    public static void checkAiConfig(AIWebSiteInfo webSite) {
        // A model is required, plus at least one of an API key or a base URL. Because && binds
        // tighter than ||, a model with only a base URL passes.
        if (webSite == null || StringUtils.isEmpty(webSite.getAi_model())
                || StringUtils.isEmpty(webSite.getAi_api_key()) && StringUtils.isEmpty(webSite.getAi_base_url())) {
            throw new ArgsException("admin.ai.notConfigured");
        }
        webSite.validateTextConnection();
    }

    HttpClient client() {
        return client;
    }

    String buildRequestBody(List<AIProviderRequests.Message> messages, AIWebSiteInfo webSite, boolean stream) {
        AIProviderRequests.CompletionRequest request = new AIProviderRequests.CompletionRequest();
        request.model = webSite.getAi_model();
        request.stream = stream;
        request.max_completion_tokens = webSite.getAi_max_completion_tokens();
        // The messages are copied into a new list so the request does not share the caller's list.
        request.setMessages(new ArrayList<>(messages));
        return gson.toJson(request);
    }

    HttpRequest buildRequest(AIWebSiteInfo webSite, String body, String path) {
        // The configuration is checked on every build, so a request is never built from settings
        // that lack a model.
        checkAiConfig(webSite);
        // An empty normalized base URL falls back to the provider's default base before the path
        // is appended, and the bearer header below is added only when an API key is set.
        String base = AIWebSiteInfo.normalizeBaseUrl(webSite.getAi_base_url());
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create((base.isEmpty()
                        ? webSite.getAi_provider().getDefaultBaseUrl() : base) + path))
                .timeout(Duration.ofMinutes(5))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(body));
        if (StringUtils.isNotEmpty(webSite.getAi_api_key())) {
            request.header("Authorization", "Bearer " + webSite.getAi_api_key());
        }
        return request.build();
    }
}

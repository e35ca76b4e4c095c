/*
 * Completes one conversation turn against the site's configured AI provider and returns a single
 * choice. completeTurn sends the conversation, retrying 503 failures with exponential backoff.
 * When output stops at a token limit, it resends the conversation with the partial answer and a
 * request to continue, concatenating content, reasoning and Responses output across passes.
 * complete resolves user attachments into data URLs under a size cap and shapes the body for the
 * Responses or Chat Completions endpoint. It then sends the body, either streamed or as a bounded
 * byte read under a deadline, and hands the response to the matching reader.
 */
package com.syrodor.admin.business.ai.service;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hibegin.common.util.http.BoundedHttpExchange;
import com.syrodor.admin.business.ai.exception.AIIncompleteResponseException;
import com.syrodor.admin.business.ai.exception.AIRequestException;
import com.syrodor.admin.business.ai.exception.AIResponseException;
import com.syrodor.admin.business.ai.model.AIFileModels;
import com.syrodor.admin.business.ai.model.AIProviderRequests;
import com.syrodor.admin.business.ai.model.AIProviderResponses;
import com.syrodor.admin.business.ai.model.AIProviderType;
import com.syrodor.admin.business.ai.model.OpenAIResponses;
import com.syrodor.admin.business.knowledge.KnowledgeModels;
import com.syrodor.admin.business.rest.base.AIWebSiteInfo;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.util.ExecutionDeadline;

import jakarta.inject.Inject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.HttpTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/** Model round-trip for one conversation turn. */
public class AIChatModelClient extends AIService {

    /**
     * Finish reasons meaning the provider stopped at a token limit. They are compared after
     * trimming and lowercasing, so " Length" also counts as continuable.
     */
    private static final Set<String> CONTINUABLE_FINISH_REASONS = Set.of(
            "length", "max_tokens", "max_output_tokens", "max_completion_tokens");
    // Resolves message attachments into data URLs for the provider request.
    private final AIFileService files;

    @Inject
    public AIChatModelClient(AIFileService files) {
        this.files = files;
    }

    /**
     * Takes an explicit HttpClient for AIService, whereas the injected constructor relies on the
     * superclass no-argument constructor.
     */
    AIChatModelClient(HttpClient client, AIFileService files) {
        super(client);
        this.files = files;
    }

    AIProviderResponses.Choice completeTurn(AccountAccess actor, AIWebSiteInfo webSite, List<AIProviderRequests.Message> messages,
                                            List<KnowledgeModels.Tool> tools, AIChatStreamReader.Progress progress)
            throws IOException, InterruptedException {
        // Without a deadline, retries sleep unconditionally and complete reads the response as a
        // live stream.
        return completeTurn(actor, webSite, messages, tools, progress, null);
    }

    AIProviderResponses.Choice completeTurn(AccountAccess actor, AIWebSiteInfo webSite, List<AIProviderRequests.Message> messages,
                                            List<KnowledgeModels.Tool> tools, AIChatStreamReader.Progress progress,
                                            ExecutionDeadline deadline)
            throws IOException, InterruptedException {
        List<AIProviderRequests.Message> turnMessages = messages;
        StringBuilder aggregatedContent = new StringBuilder();
        StringBuilder aggregatedReasoning = new StringBuilder();
        List<OpenAIResponses.Item> aggregatedOutput = new ArrayList<>();
        // Pass 0 is the original request. Each later pass asks the model to continue a reply that
        // was cut off at a token limit.
        for (int continuation = 0; ; continuation++) {
            AIProviderResponses.Choice choice = null;
            for (int attempt = 0; ; attempt++) {
                try {
                    // Tools are offered only on the first pass, so a continuation cannot start a
                    // new tool call.
                    String body = request(webSite, turnMessages, continuation == 0 ? tools : List.of());
                    choice = deadline == null ? complete(actor, webSite, body, progress)
                            : complete(actor, webSite, body, progress, deadline);
                    break;
                } catch (AIRequestException exc) {
                    // Only HTTP 503 is retried, and only after attempts 0 and 1, so each pass
                    // sends at most three requests.
                    if (!Objects.equals(exc.getStatusCode(), 503) || attempt >= 2) {
                        throw exc;
                    }
                    if (deadline == null) {
                        pauseBeforeStreamRetry(attempt);
                    } else {
                        // Attempt 0 waits 2000 ms and attempt 1 waits 4000 ms, matching
                        // pauseBeforeStreamRetry. If the remaining budget is not larger than the
                        // wait, it fails now instead of sleeping past the deadline.
                        long backoff = 1000L << (attempt + 1);
                        if (deadline.requireRemainingMillis() <= backoff) {
                            throw new HttpTimeoutException("AI time budget exhausted");
                        }
                        Thread.sleep(backoff);
                        // Re-queries the budget after the pause, before the next request is built.
                        deadline.requireRemainingMillis();
                    }
                }
            }
            AIProviderResponses.Message message = choice.getMessage();
            if (message == null) {
                throw new AIResponseException("Missing message");
            }
            if (message.getContent() != null) {
                aggregatedContent.append(message.getContent());
            }
            if (message.getReasoningText() != null) {
                aggregatedReasoning.append(message.getReasoningText());
            }
            if (message.responsesOutput != null) {
                aggregatedOutput.addAll(message.responsesOutput);
            }
            // A null reason becomes "", which is not continuable. The normalised value is written
            // back so callers see the same form.
            String finishReason = Objects.toString(choice.getFinishReason(), "").trim().toLowerCase(Locale.ROOT);
            choice.setFinishReason(finishReason);
            if (!CONTINUABLE_FINISH_REASONS.contains(finishReason)) {
                // The returned choice carries the text from every pass. reasoningContent is set
                // even when empty, while responsesOutput is replaced only if some pass produced
                // items.
                message.setContent(aggregatedContent.toString());
                message.reasoningContent = aggregatedReasoning.toString();
                if (!aggregatedOutput.isEmpty()) {
                    message.responsesOutput = aggregatedOutput;
                }
                return choice;
            }
            // Passes 0 to 3 allow at most three continuations. A truncated reply that contains
            // tool calls is not resumed.
            if (continuation >= 3 || message.toolCalls != null && !message.toolCalls.isEmpty()) {
                throw new AIIncompleteResponseException(finishReason, continuation);
            }
            // The list is rebuilt from the original messages, so it holds one assistant message
            // with all text so far rather than one per pass.
            turnMessages = new ArrayList<>(messages);
            AIProviderRequests.Message partial = new AIProviderRequests.Message("assistant", aggregatedContent.toString());
            if (aggregatedReasoning.length() > 0) {
                partial.reasoningContent = aggregatedReasoning.toString();
            }
            if (!aggregatedOutput.isEmpty()) {
                partial.responsesOutput = new ArrayList<>(aggregatedOutput);
            }
            turnMessages.add(partial);
            turnMessages.add(new AIProviderRequests.Message(
                    "user",
                    "Continue exactly from where the previous response stopped. Do not repeat earlier content. Do not add a preface or summary."
            ));
        }
    }

    void pauseBeforeStreamRetry(int attempt) throws InterruptedException {
        // 2^(attempt+1) seconds: 2 s, then 4 s.
        Thread.sleep((long) Math.pow(2.0, attempt + 1) * 1000L);
    }

    String request(AIWebSiteInfo webSite, List<AIProviderRequests.Message> messages, List<KnowledgeModels.Tool> tools) {
        // Starts from the site-derived request body, so model settings come from there. The empty
        // message list is then replaced by the turn's messages.
        AIProviderRequests.CompletionRequest request = gson.fromJson(
                buildRequestBody(List.of(), webSite, true),
                AIProviderRequests.CompletionRequest.class
        );
        request.setMessages(messages);
        if (!tools.isEmpty()) {
            request.tools = new ArrayList<>();
            // tools and tool_choice stay unset when there are no tools, so the body omits them.
            request.tool_choice = "auto";
            for (KnowledgeModels.Tool knowledge : tools) {
                AIProviderRequests.Tool tool = new AIProviderRequests.Tool();
                tool.function = new AIProviderRequests.Function();
                tool.function.name = knowledge.name;
                tool.function.description = knowledge.description;
                tool.function.parameters = knowledge.inputSchema;
                request.tools.add(tool);
            }
        }
        return gson.toJson(request);
    }

    protected AIProviderResponses.Choice complete(AccountAccess actor, AIWebSiteInfo webSite, String body,
                                                  AIChatStreamReader.Progress progress)
            throws IOException, InterruptedException {
        return complete(actor, webSite, body, progress, null);
    }

    private AIProviderResponses.Choice complete(AccountAccess actor, AIWebSiteInfo webSite, String body,
                                                  AIChatStreamReader.Progress progress, ExecutionDeadline deadline)
            throws IOException, InterruptedException {
        // OPEN_AI goes to /responses through the adapter, and every other provider goes to
        // /chat/completions.
        boolean responsesProtocol = webSite.getAi_provider() == AIProviderType.OPEN_AI;
        OpenAIResponsesAdapter responsesAdapter = new OpenAIResponsesAdapter();
        AIProviderRequests.CompletionRequest request = gson.fromJson(body, AIProviderRequests.CompletionRequest.class);
        Map<String, String> resolved = new HashMap<>();
        long bytes = 0;
        // Attachments are checked for every message before any request is sent, so a rejected file
        // fails the whole turn.
        for (AIProviderRequests.Message message : request.getMessages()) {
            if (message.attachments == null || message.attachments.isEmpty()) {
                continue;
            }
            // Files are read on behalf of the authenticated user only.
            if (!"user".equals(message.getRole())) {
                throw AIFileService.error("invalid");
            }
            AIFileService.requireSupported(webSite, message.attachments.stream().map(file -> file.name).collect(Collectors.toList()));
            for (AIFileModels.Attachment file : message.attachments) {
                // Declared sizes are summed across all messages. The cap is checked before each
                // file is read, so the file that crosses it is never fetched.
                bytes += file.size;
                if (bytes > AIFileService.MAX_CONTEXT_BYTES) {
                    throw AIFileService.error("size");
                }
                // Data URLs are keyed by attachment id for the Responses adapter, and a repeated
                // id simply overwrites its entry.
                resolved.put(file.id, files.dataUrl(actor.getUserId(), file));
            }
        }
        if (responsesProtocol) {
            body = gson.toJson(responsesAdapter.request(request, webSite.isReasoningEnabled(), resolved));
        } else {
            // Chat Completions messages are sent without the attachments and responsesOutput
            // fields.
            JsonObject chatRequest = gson.toJsonTree(request).getAsJsonObject();
            for (JsonElement element : chatRequest.getAsJsonArray("messages")) {
                element.getAsJsonObject().remove("attachments");
                element.getAsJsonObject().remove("responsesOutput");
            }
            body = gson.toJson(chatRequest);
        }
        HttpRequest httpRequest = buildRequest(webSite, body, responsesProtocol ? "/responses" : "/chat/completions");
        HttpResponse<InputStream> streamResponse = null;
        HttpResponse<byte[]> byteResponse = null;
        InputStream input;
        HttpResponse<?> response;
        // With no deadline the body streams as it arrives. With a deadline, BoundedHttpExchange
        // reads it fully into memory first.
        if (deadline == null) {
            streamResponse = client().send(httpRequest, HttpResponse.BodyHandlers.ofInputStream());
            response = streamResponse;
            input = streamResponse.body();
        } else {
            byteResponse = BoundedHttpExchange.sendBytes(client(), httpRequest, deadline, 2097152L);
            response = byteResponse;
            input = new ByteArrayInputStream(byteResponse.body());
        }
        // try-with-resources closes the body even when a non-200 status throws. That status is
        // what completeTurn inspects for 503.
        try (input) {
            if (response.statusCode() != 200) {
                throw new AIRequestException("AI request failed", response.statusCode());
            }
            // A text/event-stream Content-Type selects incremental event parsing; any other type
            // is parsed as a single JSON body.
            boolean streaming = response.headers().firstValue("Content-Type").orElse("")
                    .toLowerCase(Locale.ROOT).contains("text/event-stream");
            return responsesProtocol
                    ? responsesAdapter.read(input, streaming, webSite.isReasoningEnabled(), progress)
                    : new AIChatStreamReader().read(input, streaming, progress);
        }
    }
}

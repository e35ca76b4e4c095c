/*
 * Translates between the chat completions shapes used elsewhere and the OpenAI Responses API.
 * request walks the messages in order: system messages join into instructions, tool results become
 * function_call_output items, assistant turns replay their stored Responses output or are rebuilt,
 * and all other messages become user input with attachments. read parses either a whole JSON body
 * or a server-sent event stream and forwards text deltas to the progress callback. choice folds
 * the final output into one message holding content, reasoning and tool calls, and it keeps the
 * raw output for later replay.
 */
package com.syrodor.admin.business.ai.service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrodor.admin.business.ai.exception.AIResponseException;
import com.syrodor.admin.business.ai.model.AIFileModels;
import com.syrodor.admin.business.ai.model.AIProviderRequests;
import com.syrodor.admin.business.ai.model.AIProviderResponses;
import com.syrodor.admin.business.ai.model.OpenAIResponses;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Speaks the OpenAI responses API: turns a chat completions request into its request and its answer into a choice. */
public class OpenAIResponsesAdapter {
    private static final Gson GSON = new Gson();

    public Object request(AIProviderRequests.CompletionRequest request, boolean reasoningEnabled, Map<String, String> dataUrlById) {
        OpenAIResponses.Request result = new OpenAIResponses.Request();
        result.model = request.model;
        result.stream = request.stream;
        result.max_output_tokens = request.max_completion_tokens;
        result.input = new ArrayList<>();
        for (AIProviderRequests.Message message : request.getMessages()) {
            switch (message.getRole()) {
                // Several system messages are joined in order with a blank line, so "A" then "B"
                // gives "A\n\nB".
                case "system" -> result.instructions = result.instructions == null ? message.getContent()
                        : result.instructions + "\n\n" + message.getContent();
                // Tool results carry the toolCallId as call_id so the provider can match each one
                // to the earlier function_call with the same id.
                case "tool" -> {
                    OpenAIResponses.Item output = item("function_call_output");
                    output.call_id = message.toolCallId;
                    output.output = message.getContent();
                    result.input.add(output);
                }
                case "assistant" -> {
                    // A turn produced by this adapter carries its original Responses items,
                    // reasoning included, and these are replayed as they are. continue moves on to
                    // the next message and skips the rebuild below.
                    if (message.responsesOutput != null) {
                        result.input.addAll(message.responsesOutput);
                        continue;
                    }
                    // Empty assistant text is dropped, so a turn with only tool calls adds no
                    // empty message.
                    if (message.getContent() != null && !message.getContent().isEmpty()) {
                        result.input.add(message("assistant", new OpenAIResponses.Content("output_text", message.getContent())));
                    }
                    // A null tool call list is treated as empty.
                    for (AIProviderRequests.ToolCall call : message.toolCalls == null ? List.<AIProviderRequests.ToolCall>of() : message.toolCalls) {
                        OpenAIResponses.Item item = item("function_call");
                        item.call_id = call.id;
                        item.name = call.function.name;
                        item.arguments = call.function.arguments;
                        result.input.add(item);
                    }
                }
                // Every role other than system, tool and assistant is sent as user input.
                default -> {
                    OpenAIResponses.Item user = message("user", new OpenAIResponses.Content("input_text", message.getContent()));
                    for (AIFileModels.Attachment file : message.attachments == null ? List.<AIFileModels.Attachment>of() : message.attachments) {
                        // A MIME type starting with image/ becomes input_image. Anything else,
                        // including a missing MIME type, becomes input_file with its name. Both
                        // take their data URL from dataUrlById by attachment id.
                        boolean image = file.mimeType != null && file.mimeType.startsWith("image/");
                        OpenAIResponses.Content part = new OpenAIResponses.Content(image ? "input_image" : "input_file", null);
                        if (image) {
                            part.image_url = dataUrlById.get(file.id);
                        } else {
                            part.filename = file.name;
                            part.file_data = dataUrlById.get(file.id);
                        }
                        user.content.add(part);
                    }
                    result.input.add(user);
                }
            }
        }
        // tool_choice is copied only when tools are present.
        if (request.tools != null) {
            result.tools = new ArrayList<>();
            for (AIProviderRequests.Tool tool : request.tools) {
                OpenAIResponses.Tool function = new OpenAIResponses.Tool();
                function.name = tool.function.name;
                function.description = tool.function.description;
                function.parameters = tool.function.parameters;
                result.tools.add(function);
            }
            result.tool_choice = request.tool_choice;
        }
        // Reasoning summaries are requested only when reasoning is enabled, which matches read and
        // choice ignoring them otherwise.
        if (reasoningEnabled) {
            result.reasoning = new JsonObject();
            result.reasoning.addProperty("summary", "auto");
        }
        return result;
    }

    public AIProviderResponses.Choice read(InputStream in, boolean streaming, boolean reasoningEnabled,
                                           AIChatStreamReader.Progress progress) throws IOException {
        // Without streaming, the whole body is parsed at once and the full text reaches progress
        // in a single update.
        if (!streaming) {
            OpenAIResponses.Response response = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), OpenAIResponses.Response.class);
            AIProviderResponses.Choice choice = choice(response, reasoningEnabled);
            if (choice.getMessage().getContent() != null) {
                progress.update("content", choice.getMessage().getContent());
            }
            return choice;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            // Only data: lines carry events, so event: lines, blank separators and comments are
            // skipped.
            if (!line.startsWith("data:")) {
                continue;
            }
            // The five characters "data:" are cut off and the rest is trimmed before parsing.
            JsonObject event = JsonParser.parseString(line.substring(5).trim()).getAsJsonObject();
            String type = AIChatStreamReader.text(event, "type");
            if ("response.output_text.delta".equals(type)) {
                progress.update("content", AIChatStreamReader.text(event, "delta"));
            } else if ("response.reasoning_summary_text.delta".equals(type) && reasoningEnabled) {
                progress.update("reasoning", AIChatStreamReader.text(event, "delta"));
            } else if ("response.completed".equals(type) || "response.incomplete".equals(type)) {
                return choice(GSON.fromJson(event.get("response"), OpenAIResponses.Response.class), reasoningEnabled);
            } else if ("response.failed".equals(type) || "error".equals(type)) {
                throw new AIResponseException("Response failed");
            }
        }
        // A stream that closes without a terminal event is an error, not an empty answer.
        throw new AIResponseException("Response ended early");
    }

    private static AIProviderResponses.Choice choice(OpenAIResponses.Response response, boolean reasoningEnabled) {
        if (response == null || response.output == null) {
            throw new AIResponseException("Missing output");
        }
        StringBuilder content = new StringBuilder();
        StringBuilder reasoning = new StringBuilder();
        List<AIProviderRequests.ToolCall> calls = new ArrayList<>();
        for (OpenAIResponses.Item item : response.output) {
            if ("message".equals(item.type) && item.content != null) {
                // Only output_text parts that have text are concatenated, in output order.
                item.content.stream().filter(part -> "output_text".equals(part.type) && part.text != null)
                        .forEach(part -> content.append(part.text));
            } else if ("reasoning".equals(item.type) && item.summary != null && reasoningEnabled) {
                item.summary.stream().filter(part -> part.text != null).forEach(part -> reasoning.append(part.text));
            } else if ("function_call".equals(item.type)) {
                AIProviderRequests.ToolCall call = new AIProviderRequests.ToolCall();
                call.id = item.call_id;
                call.function = new AIProviderRequests.FunctionCall();
                call.function.name = item.name;
                call.function.arguments = item.arguments;
                calls.add(call);
            }
        }
        AIProviderResponses.Message message = new AIProviderResponses.Message();
        message.setContent(content.toString());
        // Empty reasoning and an empty tool call list both become null, so callers test for their
        // absence with null.
        message.reasoningContent = reasoning.length() == 0 ? null : reasoning.toString();
        message.toolCalls = calls.isEmpty() ? null : calls;
        // The raw output is kept so the next request can replay this assistant turn unchanged.
        message.responsesOutput = response.output;
        AIProviderResponses.Choice choice = new AIProviderResponses.Choice();
        choice.setMessage(message);
        // An incomplete response with details reports their reason as the finish reason. Otherwise
        // any tool call gives tool_calls and none gives stop, so an incomplete response without
        // details and with one call gives tool_calls.
        choice.setFinishReason("incomplete".equals(response.status) && response.incomplete_details != null
                ? response.incomplete_details.reason : calls.isEmpty() ? "stop" : "tool_calls");
        return choice;
    }

    private static OpenAIResponses.Item item(String type) {
        OpenAIResponses.Item item = new OpenAIResponses.Item();
        item.type = type;
        return item;
    }

    private static OpenAIResponses.Item message(String role, OpenAIResponses.Content content) {
        OpenAIResponses.Item item = item("message");
        item.role = role;
        // The content list is mutable so attachment parts can be added after the message is
        // created.
        item.content = new ArrayList<>(List.of(content));
        return item;
    }
}

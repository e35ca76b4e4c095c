/*
 * Turns a chat-completions response body into one provider Choice. A plain body is parsed whole
 * and its content reported once. A streamed body is read as server-sent events: content and
 * reasoning deltas are joined, tool-call fragments are merged by index, and the last finish reason
 * is kept. Progress hears each piece as it arrives.
 */
package com.syrodor.admin.business.ai.service;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrodor.admin.business.ai.exception.AIResponseException;
import com.syrodor.admin.business.ai.model.AIProviderRequests;
import com.syrodor.admin.business.ai.model.AIProviderResponses;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.TreeMap;

/** Reads a chat completions answer, plain JSON or streamed as server-sent events, into one choice. */
public class AIChatStreamReader {
    private static final Gson GSON = new Gson();

    /** Told each piece of text as it arrives: type "content" or "reasoning". */
    @FunctionalInterface
    public interface Progress {
        void update(String type, String text) throws IOException;
    }

    public AIProviderResponses.Choice read(InputStream in, boolean streaming, Progress progress) throws IOException {
        if (!streaming) {
            // Only the first choice is used; a missing, empty or non-object choices entry throws
            // AIResponseException.
            JsonObject choice = firstChoice(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
            AIProviderResponses.Choice result = GSON.fromJson(choice, AIProviderResponses.Choice.class);
            // Progress is told the whole content in one call; reasoning is not reported on this
            // path.
            if (result.getMessage() != null && result.getMessage().getContent() != null) {
                progress.update("content", result.getMessage().getContent());
            }
            return result;
        }
        StringBuilder content = new StringBuilder();
        StringBuilder reasoning = new StringBuilder();
        // Keyed by the call index, so fragments of one call join together and the calls come out
        // in index order.
        TreeMap<Integer, AIProviderRequests.ToolCall> calls = new TreeMap<>();
        String finishReason = null;
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            // Event names, comments and blank lines are skipped; only data lines carry chunks.
            if (!line.startsWith("data:")) {
                continue;
            }
            // Drops the five characters of "data:" and the surrounding spaces.
            String data = line.substring(5).trim();
            // The [DONE] marker ends reading early; a stream that simply closes also ends the
            // loop, through a null line.
            if (data.equals("[DONE]")) {
                break;
            }
            JsonObject choice = firstChoice(JsonParser.parseString(data));
            // A chunk without a delta object is treated as empty, so only its finish_reason
            // counts.
            JsonObject delta = choice.has("delta") && choice.get("delta").isJsonObject() ? choice.getAsJsonObject("delta") : new JsonObject();
            if (text(delta, "content") != null) {
                content.append(text(delta, "content"));
                progress.update("content", text(delta, "content"));
            }
            if (text(delta, "reasoning_content") != null) {
                reasoning.append(text(delta, "reasoning_content"));
                progress.update("reasoning", text(delta, "reasoning_content"));
            }
            if (delta.has("tool_calls") && delta.get("tool_calls").isJsonArray()) {
                for (JsonElement element : delta.getAsJsonArray("tool_calls")) {
                    merge(calls, element.getAsJsonObject());
                }
            }
            // A later non-null finish_reason replaces an earlier one.
            if (text(choice, "finish_reason") != null) {
                finishReason = text(choice, "finish_reason");
            }
        }
        AIProviderResponses.Message message = new AIProviderResponses.Message();
        // Content is always a string, empty when nothing arrived; reasoning and tool calls are set
        // to null when nothing of them arrived.
        message.setContent(content.toString());
        message.reasoningContent = reasoning.length() == 0 ? null : reasoning.toString();
        message.toolCalls = calls.isEmpty() ? null : new ArrayList<>(calls.values());
        AIProviderResponses.Choice result = new AIProviderResponses.Choice();
        result.setMessage(message);
        result.setFinishReason(finishReason);
        return result;
    }

    private static void merge(TreeMap<Integer, AIProviderRequests.ToolCall> calls, JsonObject part) {
        // A fragment without an index falls back to the current count, so with two calls stored it
        // goes under key 2.
        int index = part.has("index") ? part.get("index").getAsInt() : calls.size();
        AIProviderRequests.ToolCall call = calls.computeIfAbsent(index, i -> {
            AIProviderRequests.ToolCall created = new AIProviderRequests.ToolCall();
            created.function = new AIProviderRequests.FunctionCall();
            // Arguments start empty so fragments can be concatenated, e.g. '{"a":' then '1}' gives
            // '{"a":1}'; id, type and name just take the latest non-null value.
            created.function.arguments = "";
            return created;
        });
        if (text(part, "id") != null) {
            call.id = text(part, "id");
        }
        if (text(part, "type") != null) {
            call.type = text(part, "type");
        }
        JsonObject function = part.has("function") ? part.getAsJsonObject("function") : new JsonObject();
        if (text(function, "name") != null) {
            call.function.name = text(function, "name");
        }
        if (text(function, "arguments") != null) {
            call.function.arguments += text(function, "arguments");
        }
    }

    private static JsonObject firstChoice(JsonElement answer) {
        JsonArray choices = answer.isJsonObject() && answer.getAsJsonObject().has("choices")
                && answer.getAsJsonObject().get("choices").isJsonArray() ? answer.getAsJsonObject().getAsJsonArray("choices") : null;
        if (choices == null || choices.isEmpty() || !choices.get(0).isJsonObject()) {
            throw new AIResponseException("Missing choice");
        }
        return choices.get(0).getAsJsonObject();
    }

    static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        // Returns null for an absent member, JSON null, an object or an array; numbers and
        // booleans come back as their string form.
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? null : value.getAsString();
    }
}

/*
 * Mirrors the chat completions request body for Gson to serialize. Fields carry the provider's
 * JSON names, either directly in snake_case or through SerializedName. Message and ToolCall are
 * also what a run stores and replays, so assistant turns and tool results go back to the provider
 * unchanged.
 */
package com.syrodor.admin.business.ai.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The body of a chat completions request, in the provider's own names. */
public final class AIProviderRequests {

    private AIProviderRequests() {
    }

    public static class CompletionRequest {
        public String model;
        public Boolean stream;
        /**
         * The field name is the JSON key as written, since Gson uses Java field names unless
         * SerializedName says otherwise.
         */
        public Integer max_completion_tokens;
        /**
         * The field is private with accessors, but Gson reads and writes private fields directly,
         * so it is still serialized under "messages".
         */
        private List<Message> messages;
        public List<Tool> tools;
        public String tool_choice;

        public List<Message> getMessages() {
            return messages;
        }

        public void setMessages(List<Message> messages) {
            this.messages = messages;
        }
    }

    public static class Message {
        private String role;
        private String content;
        /**
         * Fields without SerializedName, such as attachments and responsesOutput, are written
         * under their Java names.
         */
        public List<AIFileModels.Attachment> attachments;
        @SerializedName("reasoning_content")
        public String reasoningContent;
        public List<OpenAIResponses.Item> responsesOutput;
        @SerializedName("tool_calls")
        public List<ToolCall> toolCalls;
        @SerializedName("tool_call_id")
        public String toolCallId;

        public Message(String role, String content) {
            this.role = role;
            this.content = content;
        }

        public String getRole() {
            return role;
        }

        public String getContent() {
            return content;
        }
    }

    public static class Tool {
        /**
         * Defaults to "function", so a new Tool serializes with that type unless overwritten.
         */
        public String type = "function";
        public Function function;
    }

    public static class Function {
        public String name;
        public String description;
        public JsonObject parameters;
    }

    public static class ToolCall {
        public String id;
        public String type = "function";
        public FunctionCall function;
    }

    public static class FunctionCall {
        public String name;
        /**
         * A JSON text, not an object; it is parsed only when the call is executed.
         */
        public String arguments;
    }
}

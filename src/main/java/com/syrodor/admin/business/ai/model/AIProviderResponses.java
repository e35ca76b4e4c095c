/*
 * Mirrors one choice of a provider's reply as Gson reads it: the assistant message and its finish
 * reason. The executor copies the message's content, reasoning, responses output and tool calls
 * into the next request.
 */
package com.syrodor.admin.business.ai.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A provider's answer to one request: its message and why it stopped. */
public final class AIProviderResponses {

    private AIProviderResponses() {
    }

    public static class Choice {
        private Message message;
        /**
         * Mapped from "finish_reason"; the stopping reason reported with an incomplete answer
         * comes from here.
         */
        @SerializedName("finish_reason")
        private String finishReason;

        public Message getMessage() {
            return message;
        }

        public void setMessage(Message message) {
            this.message = message;
        }

        public String getFinishReason() {
            return finishReason;
        }

        public void setFinishReason(String finishReason) {
            this.finishReason = finishReason;
        }
    }

    public static class Message {
        private String content;
        @SerializedName("reasoning_content")
        public String reasoningContent;
        public List<OpenAIResponses.Item> responsesOutput;
        @SerializedName("tool_calls")
        public List<AIProviderRequests.ToolCall> toolCalls;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Returns reasoningContent under another name; the executor copies it into the replayed
         * assistant message.
         */
        public String getReasoningText() {
            return reasoningContent;
        }
    }
}

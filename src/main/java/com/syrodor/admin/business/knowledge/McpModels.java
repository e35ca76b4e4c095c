/*
 * Holds the shapes of the MCP endpoint's answers as nested classes with public fields and Gson
 * tree values. They have no behaviour beyond their default values, so callers fill them in.
 */
package com.syrodor.admin.business.knowledge;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/** What the MCP endpoint answers: the JSON-RPC error, the initialize result, the tool list and a tool's result. */
public final class McpModels {
    private McpModels() {
    }

    public static class Error {
        public final int code;
        public final String message;

        public Error(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    public static class InitializeResult {
        public String protocolVersion;
        public JsonObject capabilities = new JsonObject();
        public ServerInfo serverInfo = new ServerInfo();
        public String instructions;

        /**
         * Each new result starts with capabilities holding an empty "tools" object, so tools are
         * declared even if the caller sets nothing else. protocolVersion and instructions stay
         * null until set.
         */
        public InitializeResult() {
            capabilities.add("tools", new JsonObject());
        }
    }

    public static class ServerInfo {
        public String name = "syrodor";
        public String version = "1.0";
        public String title;
        public String description;
    }

    public static class ToolList {
        public final List<KnowledgeModels.Tool> tools;

        public ToolList(List<KnowledgeModels.Tool> tools) {
            this.tools = tools;
        }
    }

    public static class ToolResult {
        public List<TextContent> content;
        public JsonElement structuredContent;
        /**
         * Defaults to false, so a result reports failure only when a caller sets it.
         */
        public boolean isError;
    }

    public static class TextContent {
        public final String type = "text";
        public final String text;

        public TextContent(String text) {
            this.text = text;
        }
    }
}

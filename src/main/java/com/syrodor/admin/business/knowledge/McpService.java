/*
 * Answers Model Context Protocol messages sent as JSON-RPC 2.0. handle opens the language context,
 * and handleRequest parses the body with strict Gson, checks the envelope and dispatches
 * initialize, ping, tools/list and tools/call. Each outcome becomes a Reply that pairs an HTTP
 * status with a JSON body. Protocol errors carry localized text under keys starting
 * "admin.mcp.error.", while tool failures come back inside a normal result with isError set. The
 * language fixed at construction picks both the messages and the tool definitions.
 */
package com.syrodor.admin.business.knowledge;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.Strictness;
import com.syrodor.admin.business.exception.AbstractAdminBusinessException;
import com.syrodor.admin.business.security.OAuthException;
import com.syrodor.admin.util.AdminLanguageContext;
import com.syrodor.common.exception.ArgsException;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedFactory;
import dagger.assisted.AssistedInject;

import jakarta.inject.Named;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Supplier;
import java.util.logging.Logger;

public final class McpService {

    /**
     * VERSIONS lists the protocol versions echoed back to a client; LATEST is the answer for any
     * other requested version.
     */
    public static final String LATEST = "2025-11-25";
    public static final Set<String> VERSIONS = Set.of("2025-03-26", "2025-06-18", LATEST);
    /**
     * Strict parsing rejects non-standard JSON, such as comments or unquoted names, and that
     * rejection becomes the -32700 parse error below.
     */
    private static final Gson JSON = new GsonBuilder().setStrictness(Strictness.STRICT).create();

    private final Supplier<String> websiteTitle;
    private final String language;
    private final KnowledgeMessages messages;


    /**
     * Without a language, messages and tool definitions use en_US.
     */
    public McpService(Supplier<String> websiteTitle) {
        this(websiteTitle, "en_US");
    }

    @AssistedInject
    public McpService(@Named("siteTitle") Supplier<String> websiteTitle, @Assisted String language) {
        this.websiteTitle = websiteTitle;
        this.language = language;
        this.messages = new KnowledgeMessages(language);
    }

    /**
     * Only JSON strings pass; numbers and booleans fail even though getAsString would convert
     * them.
     */
    private static boolean isString(JsonElement value) {
        return value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isString();
    }

    private static boolean stringEquals(JsonElement value, String expected) {
        return isString(value) && expected.equals(value.getAsString());
    }


    /**
     * The HTTP status is separate from the JSON-RPC code: malformed input uses 400, while
     * method-level errors keep 200 and carry the request id.
     */
    public static Reply error(JsonElement id, int code, String message, int status) {
        JsonObject body = envelope(id);
        body.add("error", JSON.toJsonTree(new McpModels.Error(code, message)));
        return new Reply(status, body);
    }

    private static JsonObject envelope(JsonElement id) {
        JsonObject body = new JsonObject();
        body.addProperty("jsonrpc", "2.0");
        body.add("id", id);
        return body;
    }

    public Reply handle(String body, ToolProvider knowledge) throws Exception {
        // try-with-resources closes the language context even when an exception escapes
        // handleRequest.
        try (var ignored = AdminLanguageContext.open(language)) {
            return handleRequest(body, knowledge);
        }
    }

    private Reply handleRequest(String body, ToolProvider knowledge) throws Exception {
        JsonElement parsed;
        try {
            parsed = JSON.fromJson(body, JsonElement.class);
        } catch (JsonParseException e) {
            // A body that can't be parsed can't supply an id, so the reply carries a JSON null id.
            return localizedError(JsonNull.INSTANCE, -32700, "parse", 400);
        }
        // Gson yields null for an empty body, and an array or primitive is not a request; both
        // give -32600.
        if (parsed == null || !parsed.isJsonObject()) {
            return localizedError(JsonNull.INSTANCE, -32600, "request", 400);
        }
        JsonObject rpc = parsed.getAsJsonObject();
        JsonElement id = rpc.get("id");
        // Envelope rules: jsonrpc must be the string "2.0" and method a string. An id, if present,
        // must be a string or number, so a JSON null or boolean id is rejected. params, if
        // present, must be an object. For example, id true gives -32600 with a null id.
        if (!stringEquals(rpc.get("jsonrpc"), "2.0") || !isString(rpc.get("method"))
                || id != null && (!id.isJsonPrimitive()
                || !id.getAsJsonPrimitive().isString() && !id.getAsJsonPrimitive().isNumber())
                || rpc.has("params") && !rpc.get("params").isJsonObject()) {
            return localizedError(JsonNull.INSTANCE, -32600, "request", 400);
        }
        // A message without an id is a notification: it gets 202 with no body, and its method is
        // never checked.
        if (id == null) {
            return new Reply(202, null);
        }
        String method = rpc.get("method").getAsString();
        // Missing params act as an empty object, so the field checks below see null instead of
        // failing.
        JsonObject params = rpc.has("params") ? rpc.getAsJsonObject("params") : new JsonObject();
        switch (method) {
            case "initialize": {
                // initialize needs a string protocolVersion plus capabilities and clientInfo
                // objects; otherwise the reply is -32602 with the real id.
                if (!isString(params.get("protocolVersion")) || !params.has("capabilities")
                        || !params.get("capabilities").isJsonObject() || !params.has("clientInfo")
                        || !params.get("clientInfo").isJsonObject()) {
                    return localizedError(id, -32602, "initialize", 200);
                }
                McpModels.InitializeResult initialize = new McpModels.InitializeResult();
                // A null or blank site title falls back to "SyroDor".
                String title = Objects.toString(websiteTitle.get(), "").strip();
                if (title.isEmpty()) {
                    title = "SyroDor";
                }
                String description = messages.get("admin.mcp.description");
                initialize.instructions = title + "\n\n" + description + "\n\n"
                        + messages.get("admin.mcp.instructions");
                String version = params.get("protocolVersion").getAsString();
                // For example, a request for "2024-11-05" is not in VERSIONS, so the reply offers
                // LATEST.
                initialize.protocolVersion = VERSIONS.contains(version) ? version : LATEST;
                // title goes to every accepted version except 2025-03-26, and description only to
                // LATEST; "2025-06-18" gets the title but no description.
                if (!"2025-03-26".equals(initialize.protocolVersion)) {
                    initialize.serverInfo.title = title;
                }
                if (LATEST.equals(initialize.protocolVersion)) {
                    initialize.serverInfo.description = description;
                }
                return result(id, initialize);
            }
            case "ping":
                return result(id, new JsonObject());
            case "tools/list":
                // Paging isn't offered, so any cursor is refused.
                if (params.has("cursor")) {
                    return localizedError(id, -32602, "cursor", 200);
                }
                // Without a provider, the static KnowledgeService list for this language is
                // returned.
                return result(id, new McpModels.ToolList(
                        knowledge == null ? KnowledgeService.tools(language) : knowledge.definitions(language)));
            case "tools/call": {
                if (!isString(params.get("name")) || params.has("arguments") && !params.get("arguments").isJsonObject()) {
                    return localizedError(id, -32602, "toolCall", 200);
                }
                String name = params.get("name").getAsString();
                // The name is checked against ContentToolCatalog.NAMES before the provider is
                // touched.
                if (!ContentToolCatalog.NAMES.contains(name)) {
                    return localizedError(id, -32602, "unknownTool", 200);
                }
                McpModels.ToolResult tool = new McpModels.ToolResult();
                try {
                    // The arguments value is null when the client sent none.
                    tool.structuredContent = JSON.toJsonTree(
                            knowledge.call(name, params.getAsJsonObject("arguments")));
                } catch (IllegalArgumentException e) {
                    // The exception message goes to the client as the tool error text.
                    tool.isError = true;
                    tool.structuredContent = JSON.toJsonTree(new KnowledgeModels.ToolError(e.getMessage()));
                } catch (OAuthException e) {
                    // Rethrown ahead of the broader catches so it leaves handle as an exception
                    // instead of becoming a tool result.
                    throw e;
                } catch (AbstractAdminBusinessException e) {
                    tool.isError = true;
                    tool.structuredContent = JSON.toJsonTree(
                            new KnowledgeModels.ToolError(e.getUserMessage(), e.getErrorCode()));
                } catch (ArgsException e) {
                    tool.isError = true;
                    tool.structuredContent = JSON.toJsonTree(
                            new KnowledgeModels.ToolError(messages.get("admin.mcp.validation.arguments")));
                } catch (Exception e) {
                    // Only the tool name and exception class are logged; the client sees a generic
                    // localized message.
                    Logger.getLogger(McpService.class.getName()).warning(
                            "MCP tool failed: tool=" + name + ", exception=" + e.getClass().getSimpleName());
                    tool.isError = true;
                    tool.structuredContent = JSON.toJsonTree(
                            new KnowledgeModels.ToolError(messages.get("admin.mcp.error.toolExecution")));
                }
                // content repeats structuredContent as JSON text for clients that read only text
                // content.
                tool.content = List.of(new McpModels.TextContent(JSON.toJson(tool.structuredContent)));
                return result(id, tool);
            }
            default:
                // Unknown methods give -32601 with status 200.
                return localizedError(id, -32601, "method", 200);
        }
    }

    private Reply localizedError(JsonElement id, int code, String key, int status) {
        // The key is a suffix; for example, "cursor" looks up "admin.mcp.error.cursor".
        return error(id, code, messages.get("admin.mcp.error." + key), status);
    }

    /**
     * Every success uses HTTP 200.
     */
    private Reply result(JsonElement id, Object result) {
        JsonObject body = envelope(id);
        body.add("result", JSON.toJsonTree(result));
        return new Reply(200, body);
    }

    @AssistedFactory
    public interface Factory {
        McpService create(String language);
    }

    /**
     * body is null only for the 202 notification reply.
     */
    public static final class Reply {
        public final int status;
        public final JsonObject body;

        Reply(int status, JsonObject body) {
            this.status = status;
            this.body = body;
        }

    }
}

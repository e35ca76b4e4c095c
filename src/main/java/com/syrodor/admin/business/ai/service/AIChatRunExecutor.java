/*
 * Drives one assistant run on a shared daemon pool and writes its events to a pipe that the caller
 * returns at once as a 200 stream. run collects tool definitions from the content and writing
 * providers. It settles a resumed call through a Resolution, then alternates between running
 * pending tool calls and asking the model for its next turn. The Run object is the shared state:
 * messages, pending calls and counters change in place and are saved through AIApprovalStore when
 * the run waits, completes or fails. A later claim of the saved run and a new stream with a
 * Resolution picks it up.
 */
package com.syrodor.admin.business.ai.service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.syrodor.admin.business.ai.dto.AIStreamResponse;
import com.syrodor.admin.business.ai.exception.AIResponseException;
import com.syrodor.admin.business.ai.model.AIChatModels;
import com.syrodor.admin.business.ai.model.AIProviderRequests;
import com.syrodor.admin.business.ai.model.AIProviderResponses;
import com.syrodor.admin.business.knowledge.KnowledgeModels;
import com.syrodor.admin.business.knowledge.ToolProvider;
import com.syrodor.admin.business.rest.base.AIWebSiteInfo;
import com.syrodor.admin.business.rest.response.AIResponseEntry;
import com.syrodor.admin.util.AdminLanguageContext;
import com.syrodor.data.security.AccountAccess;

import jakarta.inject.Inject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs the assistant on a worker thread and streams what happens as events: "run" at the start, "delta" for each
 * piece of the answer, "tool" for each tool call made, then "done" with the saved answer, or "approval" (a call that
 * changes the site) or "input" (a question to the user) when the run waits, or "error".
 */
public class AIChatRunExecutor {
    /**
     * Counts across every round and resumption of a run, since toolCalls lives in the saved Run.
     * Once reached, the model is offered no tools.
     */
    static final int MAX_TOOL_CALLS = 8;
    /**
     * The round counter is local to one stream, so each stream call allows model turns in rounds 0
     * to 5, and the check at round 6 fails.
     */
    private static final int MAX_ROUNDS = 6;
    private static final Logger LOGGER = Logger.getLogger(AIChatRunExecutor.class.getName());
    /**
     * Threads are created as needed and are daemons, so a stuck run never keeps the JVM from
     * exiting.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "ai-chat");
        thread.setDaemon(true);
        return thread;
    });
    private final AIChatModelClient model;
    private final AIWritingToolProvider.Factory writingTools;
    private final AIApprovalStore approvals;
    private final AIWritingSkillService.Factory writingSkills;
    private final AIChatAccessPolicy access;
    private final Gson gson = new Gson();

    /** The answer to the call that a run waits for. */
    @FunctionalInterface
    interface Resolution {
        Object resolve(ToolProvider tools, AIProviderRequests.ToolCall call) throws Exception;
    }

    @Inject
    public AIChatRunExecutor(AIChatModelClient model, AIWritingToolProvider.Factory writingTools, AIConversationService conversations,
                             AIApprovalStore approvalStore, AIFileService files, AIWritingSkillService.Factory writingSkills,
                             AIChatAccessPolicy access) {
        this.model = model;
        this.writingTools = writingTools;
        this.approvals = approvalStore;
        this.writingSkills = writingSkills;
        this.access = access;
    }

    AIStreamResponse stream(AccountAccess actor, AIWebSiteInfo info, AIChatModels.Run run, ToolProvider content, String language,
                            AIConversationService conversation, AIChatSseWriter events, Resolution resolution) throws IOException {
        // The pipe holds 64 KiB. Once it is full, the worker's writes block until the reader
        // drains it, so a slow client slows the run. Failures after this point reach the client as
        // "error" events, not as a status code.
        PipedInputStream in = new PipedInputStream(65536);
        PipedOutputStream out = new PipedOutputStream(in);
        WORKERS.execute(() -> {
            // Closing out ends the reader's stream. An IOException here usually means the reader
            // is gone, so it is logged only at FINE.
            try (out; AdminLanguageContext ignored = AdminLanguageContext.open(language)) {
                run(actor, info, run, content, language, conversation, events, resolution, out);
            } catch (IOException closed) {
                LOGGER.log(Level.FINE, "AI chat stream closed", closed);
            }
        });
        return new AIStreamResponse(in, null, 200);
    }

    private void run(AccountAccess actor, AIWebSiteInfo info, AIChatModels.Run run, ToolProvider content, String language,
                     AIConversationService conversation, AIChatSseWriter events, Resolution resolution, OutputStream out)
            throws IOException {
        try {
            events.event(out, "run", view(run));
            // Rechecked in the worker, so an account that lost the assistant permission after the
            // request fails here and gets an error event.
            AccountAccess current = access.require(actor);
            // Writing tools exist only for article conversations; a null provider adds no
            // definitions below.
            ToolProvider writing = run.articleId == null ? null : writingTools.create(run, writingSkills.create(current, conversation));
            List<KnowledgeModels.Tool> tools = new ArrayList<>();
            Map<String, ToolProvider> owners = new HashMap<>();
            for (ToolProvider provider : Arrays.asList(content, writing)) {
                for (KnowledgeModels.Tool tool : provider == null ? List.<KnowledgeModels.Tool>of() : provider.definitions(language)) {
                    tools.add(tool);
                    // A name defined by both providers ends up owned by the writing provider,
                    // because it is put second.
                    owners.put(tool.name, provider);
                }
            }
            if (resolution != null) {
                // A resumed run's waiting call is the head of pending, and its resolved result is
                // recorded before anything else runs.
                AIProviderRequests.ToolCall call = run.pending.remove(0);
                result(run, call, resolution.resolve(owners.get(call.function.name), call));
                events.event(out, "tool", Map.of("name", call.function.name));
            }
            for (int round = 0; ; round++) {
                while (!run.pending.isEmpty()) {
                    AIProviderRequests.ToolCall call = run.pending.get(0);
                    KnowledgeModels.Tool tool = tools.stream().filter(item -> item.name.equals(call.function.name)).findFirst().orElse(null);
                    // ask_user and any tool not marked read-only halt the run. The call stays at
                    // the head of pending, so view can show it and a resume can resolve it.
                    if (tool != null && (AIWritingToolProvider.ASK_USER.equals(tool.name) || !tool.annotations.readOnlyHint)) {
                        boolean input = AIWritingToolProvider.ASK_USER.equals(tool.name);
                        run.status = input ? "awaitingInput" : "awaitingApproval";
                        approvals.save(current.getUserId(), run);
                        events.event(out, input ? "input" : "approval", view(run));
                        return;
                    }
                    run.pending.remove(0);
                    // An unknown tool name is answered with a ToolError the model can read, not a
                    // failed run.
                    result(run, call, tool == null ? new KnowledgeModels.ToolError("Unknown tool " + call.function.name)
                            : call(owners.get(tool.name), call));
                    events.event(out, "tool", Map.of("name", call.function.name));
                }
                // Access is checked again before every model turn, since a run with several tool
                // calls can take a while.
                current = access.require(actor);
                if (round >= MAX_ROUNDS) {
                    throw new AIResponseException("Too many rounds");
                }
                // Once toolCalls reaches the limit, an empty tool list forces a text answer. Each
                // streamed piece goes out as a "delta" event as it arrives.
                AIProviderResponses.Message message = model.completeTurn(current, info, run.messages,
                        run.toolCalls < MAX_TOOL_CALLS ? tools : List.of(),
                        (type, text) -> events.event(out, "delta", Map.of("type", type, "text", text))).getMessage();
                if (message.toolCalls != null && !message.toolCalls.isEmpty()) {
                    // For example, with 6 calls used and 3 requested, 3 > 8 - 6 fails; a request
                    // for 2 brings the total to 8, and the next turn gets no tools.
                    if (message.toolCalls.size() > MAX_TOOL_CALLS - run.toolCalls) {
                        throw new AIResponseException("Tool call limit exceeded");
                    }
                    run.toolCalls += message.toolCalls.size();
                    AIProviderRequests.Message assistant = new AIProviderRequests.Message("assistant", message.getContent());
                    assistant.toolCalls = message.toolCalls;
                    assistant.reasoningContent = message.getReasoningText();
                    assistant.responsesOutput = message.responsesOutput;
                    // The assistant turn, with its calls, reasoning and responses output, must
                    // precede the tool results, so the next request replays it in order.
                    run.messages.add(assistant);
                    run.pending.addAll(message.toolCalls);
                    continue;
                }
                // A turn without tool calls is the final answer: it gets a fresh id and time, is
                // added to the conversation, and the run is saved as completed.
                AIResponseEntry.AIContentEntry entry = new AIResponseEntry.AIContentEntry("assistant", message.getContent());
                entry.setMessageId(UUID.randomUUID().toString());
                entry.setCreatedAt(System.currentTimeMillis());
                conversation.append(run.articleId, run.taskId, entry);
                run.status = "completed";
                approvals.save(current.getUserId(), run);
                events.event(out, "done", entry);
                return;
            }
        } catch (Exception error) {
            LOGGER.log(Level.INFO, "AI chat run " + run.id + " failed", error);
            if (error instanceof InterruptedException) {
                // The interrupt flag is restored so the worker thread still reports the
                // interruption.
                Thread.currentThread().interrupt();
            }
            run.status = "failed";
            try {
                // Uses the original actor, because current is out of scope here. A save failure is
                // only logged, so the client still gets the error event.
                approvals.save(actor.getUserId(), run);
            } catch (SQLException notSaved) {
                LOGGER.log(Level.WARNING, "AI chat run " + run.id + " not saved", notSaved);
            }
            events.error(out, error);
        }
    }

    static Object call(ToolProvider tools, AIProviderRequests.ToolCall call) throws Exception {
        JsonObject arguments;
        try {
            // A null argument string becomes "". Anything that is not a JSON object, whether a
            // parse error or a non-object value that makes getAsJsonObject throw, yields a
            // ToolError for the model instead of a failed run.
            arguments = JsonParser.parseString(Objects.toString(call.function.arguments, "")).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException invalid) {
            return new KnowledgeModels.ToolError("The arguments are not a JSON object");
        }
        return tools.call(call.function.name, arguments);
    }

    private void result(AIChatModels.Run run, AIProviderRequests.ToolCall call, Object value) {
        String encoded = gson.toJson(value);
        AIProviderRequests.Message output = new AIProviderRequests.Message("tool",
                encoded.length() > 131072 ? encoded.substring(0, 131072) : encoded);
        output.toolCallId = call.id;
        run.messages.add(output);
    }

    static AIChatModels.RunView view(AIChatModels.Run run) {
        AIChatModels.RunView view = new AIChatModels.RunView();
        view.runId = run.id;
        view.status = run.status;
        view.updatedAt = run.updatedAt;
        // The waiting call's name and raw arguments appear only while the run is not running and a
        // call is pending. For example, awaitingApproval shows them, while running or completed
        // leaves both null.
        if (!run.pending.isEmpty() && !"running".equals(run.status)) {
            view.tool = run.pending.get(0).function.name;
            view.arguments = run.pending.get(0).function.arguments;
        }
        return view;
    }
}

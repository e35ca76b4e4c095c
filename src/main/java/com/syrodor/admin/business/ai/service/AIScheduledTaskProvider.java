/*
 * Runs a user-scheduled AI writing assistant as an automation task type. definitions describes the
 * task's form, default weekly schedule and required permissions, and prepare validates and
 * normalizes its parameters. execute revalidates the actor, builds a content tool set limited by
 * the actor's rights, and hands control to executeGoal. executeGoal runs a bounded chat loop where
 * the model may call read tools and, when allowed, a draft-only create_article tool. Each tool
 * call is recorded as a child step and checkpointed, and any exception is turned into a result
 * status instead of being thrown.
 */
package com.syrodor.admin.business.ai.service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrodor.admin.business.ai.exception.AIResponseException;
import com.syrodor.admin.business.ai.model.AIProviderRequests;
import com.syrodor.admin.business.ai.model.AIProviderResponses;
import com.syrodor.admin.business.ai.prompt.AIInstructionPrompt;
import com.syrodor.admin.business.automation.AutomationModels;
import com.syrodor.admin.business.automation.ScheduledTaskProvider;
import com.syrodor.admin.business.automation.TaskExecutionContext;
import com.syrodor.admin.business.exception.PermissionErrorException;
import com.syrodor.admin.business.knowledge.ContentToolCatalog;
import com.syrodor.admin.business.knowledge.ContentToolFactory;
import com.syrodor.admin.business.knowledge.ContentToolModels;
import com.syrodor.admin.business.knowledge.KnowledgeModels;
import com.syrodor.admin.business.knowledge.ToolProvider;
import com.syrodor.admin.business.rest.base.AIWebSiteInfo;
import com.syrodor.admin.business.service.AccountIdentityService;
import com.syrodor.admin.business.service.UserPreferenceService;
import com.syrodor.admin.util.AdminLanguageContext;
import com.syrodor.common.exception.ArgsException;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;
import com.syrodor.util.ExecutionDeadline;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

@Singleton
public final class AIScheduledTaskProvider implements ScheduledTaskProvider {

    /**
     * Task type key; types, definitions and prepare all test against it, and prepare rejects any
     * other type.
     */
    public static final String TYPE = "assistant.ai";
    /**
     * Tool names the model may see on every run; create_article is added separately, and only when
     * the actor may create articles.
     */
    private static final Set<String> READ_TOOLS = Set.of("search_articles", "read_article", "get_article", "list_categories", "list_tags");
    /**
     * Permissions advertised as required; requireActor checks the same four actions from its own
     * list, so both must change together.
     */
    private static final List<String> ACTIONS = List.of(
            AccountAction.SESSION.getId(),
            AccountAction.ARTICLE_ASSIST.getId(),
            AccountAction.ARTICLE_READ.getId(),
            AccountAction.TAXONOMY_READ.getId()
    );
    private final AIConfigService config;
    private final AIChatModelClient model;
    private final ContentToolFactory content;
    private final AccountIdentityService identities;
    private final UserPreferenceService preferences;
    /**
     * Used both to serialize tool results for the model and to deep-copy tool definitions before
     * they are edited.
     */
    private final Gson json = new Gson();

    @Inject
    public AIScheduledTaskProvider(AIConfigService config, AIChatModelClient model, ContentToolFactory content, AccountIdentityService identities, UserPreferenceService preferences) {
        this.config = config;
        this.model = model;
        this.content = content;
        this.identities = identities;
        this.preferences = preferences;
    }

    @Override
    public List<AutomationModels.Definition> systemDefinitions() {
        return List.of();
    }

    @Override
    public List<String> types() {
        return List.of(TYPE);
    }

    /**
     * Returns a single definition whether or not AI is configured; a failed config check marks it
     * unavailable rather than dropping it.
     */
    @Override
    public List<AutomationModels.Definition> definitions() {
        AutomationModels.Definition d = new AutomationModels.Definition();
        d.type = TYPE;
        d.titleKey = "admin.assistant.ai.title";
        d.descriptionKey = "admin.assistant.ai.description";
        d.category = "personal";
        d.requiresAi = true;
        d.timeoutSeconds = 120;
        d.requiredActions = ACTIONS;
        d.optionalActions = List.of(AccountAction.ARTICLE_CREATE.getId());
        try {
            AIService.checkAiConfig(config.ai());
        } catch (ArgsException ignore) {
            d.available = false;
            d.unavailableReasonKey = "admin.assistant.ai.status.unavailable";
        }
        // Only goal is required; the two flags default to false in prepare when left out.
        d.fields = List.of(field("goal", "textarea", true), field("includeDrafts", "boolean", false), field("includePrivate", "boolean", false));
        d.defaultSchedule = new AutomationModels.Schedule();
        d.defaultSchedule.kind = "weekly";
        d.defaultSchedule.time = "09:00";
        d.defaultSchedule.weekdays = List.of(1);
        return List.of(d);
    }

    private static AutomationModels.Field field(String name, String type, boolean required) {
        AutomationModels.Field f = new AutomationModels.Field();
        f.name = name;
        f.type = type;
        f.required = required;
        f.labelKey = "admin.assistant.ai." + name;
        return f;
    }

    /**
     * Accepts only a string goal that is non-empty after trimming and at most 4000 characters, and
     * optional boolean flags. Unknown keys are dropped. Example: {"goal":"  Weekly digest ","x":1}
     * becomes {"goal":"Weekly digest","includeDrafts":false,"includePrivate":false}.
     */
    @Override
    public JsonObject prepare(String type, JsonObject parameters, AccountAccess actor) {
        // The actor is revalidated before any parameter is checked, so a permission failure
        // surfaces ahead of a parameter error.
        requireActor(actor);
        if (!TYPE.equals(type) || !parameters.has("goal") || !parameters.get("goal").isJsonPrimitive()
                || !parameters.getAsJsonPrimitive("goal").isString()) {
            throw invalid();
        }
        String goal = parameters.get("goal").getAsString().trim();
        if (goal.isEmpty() || goal.length() > 4000) {
            throw invalid();
        }
        JsonObject normalized = new JsonObject();
        normalized.addProperty("goal", goal);
        for (String key : List.of("includeDrafts", "includePrivate")) {
            // A flag that is present but not a JSON boolean is rejected rather than coerced.
            if (parameters.has(key) && (!parameters.get(key).isJsonPrimitive() || !parameters.getAsJsonPrimitive(key).isBoolean())) {
                throw invalid();
            }
            // getAsBoolean runs only when the key exists, because of the short-circuit, so a
            // missing flag becomes false.
            normalized.addProperty(key, parameters.has(key) && parameters.get(key).getAsBoolean());
        }
        return normalized;
    }

    /**
     * Stored parameters pass through prepare again on each run, so the rest of execution can read
     * goal and both flags without further checks.
     */
    @Override
    public AutomationModels.Result execute(String type, JsonObject parameters, TaskExecutionContext context) throws Exception {
        context.checkActive();
        AccountAccess actor = requireActor(context.actor());
        JsonObject normalizedParameters = prepare(type, parameters, actor);
        // The actor's effective language drives the tool definitions, the prompt and the language
        // context for the whole run.
        String language = preferences.effective(actor).language;
        AIWebSiteInfo info = config.ai();
        AIService.checkAiConfig(info);
        KnowledgeModels.Options rights = new KnowledgeModels.Options();
        rights.drafts = normalizedParameters.get("includeDrafts").getAsBoolean();
        rights.privateArticles = normalizedParameters.get("includePrivate").getAsBoolean();
        // Scopes start from the requested draft/private options; the write scope is added below
        // only when the actor itself may create articles.
        java.util.Set<String> scopes = rights.scopes();
        // This one flag gates the write scope, create_article visibility and the prompt variant,
        // keeping all three consistent.
        boolean drafts = AccountAction.ARTICLE_CREATE.allowed(actor);
        if (drafts) {
            scopes.add("articles:write");
        }
        ToolProvider tools = content.create(actor, scopes, null, language, context.audit(), null);
        // The language context stays open for the whole goal run and is closed by
        // try-with-resources even when executeGoal throws.
        try (AdminLanguageContext ignored = AdminLanguageContext.open(language)) {
            return executeGoal(normalizedParameters.get("goal").getAsString(), actor, info, tools, drafts, context, language);
        }
    }

    private AutomationModels.Result executeGoal(String goal, AccountAccess actor,
                                                AIWebSiteInfo info, ToolProvider tools, boolean drafts, TaskExecutionContext context,
                                                String language) throws Exception {
        // Starts as success; the catch block overwrites status and messageKey on failure and
        // returns the same object, so child steps recorded so far are kept.
        AutomationModels.Result result = AutomationModels.Result.success("admin.assistant.ai.success.completed");
        result.notifyOwner = true;
        // The deadline derives from the task's remaining time with reserveMillis(1000L) applied,
        // and is checked before every model turn and every tool call.
        ExecutionDeadline deadline = ExecutionDeadline.afterMillis(context.remainingMillis()).reserveMillis(1000L);
        List<KnowledgeModels.Tool> visible = tools.definitions(language).stream()
                .filter(tool -> READ_TOOLS.contains(tool.name) || (drafts && "create_article".equals(tool.name)))
                .map(tool -> json.fromJson(json.toJson(tool), KnowledgeModels.Tool.class))
                .collect(Collectors.toList());
        for (KnowledgeModels.Tool tool : visible) {
            if ("create_article".equals(tool.name)) {
                // Narrows the advertised status to draft only; this relies on the create_article
                // schema having a properties.status object.
                tool.inputSchema.getAsJsonObject("properties").getAsJsonObject("status")
                        .add("enum", json.toJsonTree(List.of("draft")));
            }
        }
        AIInstructionPrompt writePrompt = drafts
                ? AIInstructionPrompt.SCHEDULED_WRITING_DRAFTS_ALLOWED
                : AIInstructionPrompt.SCHEDULED_WRITING_DRAFTS_DISABLED;
        // The prompt gets the language, the draft-mode instructions and the current time as an
        // ISO-8601 UTC instant.
        String instructions = AIInstructionPrompt.SCHEDULED_WRITING.text()
                .replace("{{language}}", language)
                .replace("{{draftInstructions}}", writePrompt.text())
                .replace("{{currentTime}}", Instant.now().toString());
        // The list must be mutable: each round appends the assistant's tool calls and one tool
        // message per call.
        List<AIProviderRequests.Message> messages = new ArrayList<>(List.of(
                new AIProviderRequests.Message("system", instructions),
                new AIProviderRequests.Message("user", goal)));
        // executed counts tool calls across all rounds and caps them at 8.
        int executed = 0;
        // changed becomes true once any draft is confirmed saved; it decides between completed and
        // partial outcomes.
        boolean changed = false;
        // writeStarted is true only from the start of a create_article call until its success
        // checkpoint, the window in which a write may have happened unseen.
        boolean writeStarted = false;
        // running points at the step in progress so the catch block can close it; it is reset to
        // null once the step finishes.
        AutomationModels.ChildResult running = null;
        try {
            // At most five model turns, rounds 0 to 4. Round 4, or any round after 8 tool calls,
            // gets no tools, which forces a final text answer; for example, with 8 calls done by
            // round 2, round 3 must answer in text.
            for (int round = 0; round <= 4; round++) {
                context.checkActive();
                requireActor(actor);
                deadline.requireRemainingMillis();
                List<KnowledgeModels.Tool> exposed = round < 4 && executed < 8 ? visible : List.of();
                // Events emitted during the turn are discarded; only the returned choice is used.
                AIProviderResponses.Choice choice = model.completeTurn(actor, info, messages, exposed, (event, data) -> {
                }, deadline);
                // Checked again after the model call, since it can take long and the task or the
                // actor's rights may have changed meanwhile.
                context.checkActive();
                requireActor(actor);
                AIProviderResponses.Message message = choice.getMessage();
                if (message == null) {
                    throw new AIResponseException("Missing scheduled answer");
                }
                if (message.toolCalls != null && !message.toolCalls.isEmpty()) {
                    // Rejects calls made when no tools were offered, batches that would exceed the
                    // total of 8 (with executed at 6, a batch of 3 fails because 3 > 2), and
                    // finish reasons other than tool_calls or stop; a null reason becomes "" and
                    // fails.
                    if (exposed.isEmpty() || message.toolCalls.size() > 8 - executed || !Set.of("tool_calls", "stop").contains(Objects.toString(choice.getFinishReason(), ""))) {
                        throw new AIResponseException("Scheduled tool limit exceeded");
                    }
                    // The whole batch is validated before any call runs, so a bad call never
                    // leaves earlier calls in the same batch half-executed.
                    Set<String> callIds = new HashSet<>();
                    for (AIProviderRequests.ToolCall call : message.toolCalls) {
                        // Each call needs a non-blank id of at most 256 characters that is unique
                        // in the batch, type function, arguments of at most 131072 characters, and
                        // a name among the exposed tools; otherwise the run ends as
                        // needs_attention through PermissionErrorException.
                        if (call == null || call.id == null || call.id.isBlank() || call.id.length() > 256
                                || !callIds.add(call.id) || !"function".equals(call.type) || call.function == null
                                || call.function.arguments == null || call.function.arguments.length() > 131072
                                || exposed.stream().noneMatch(item -> item.name.equals(call.function.name))) {
                            throw new PermissionErrorException();
                        }
                    }
                    // The assistant turn is echoed back with its tool calls, reasoning text and
                    // provider output, so the following tool messages can refer to it by call id.
                    AIProviderRequests.Message assistant = new AIProviderRequests.Message("assistant", message.getContent());
                    assistant.toolCalls = message.toolCalls;
                    assistant.reasoningContent = message.getReasoningText();
                    assistant.responsesOutput = message.responsesOutput;
                    messages.add(assistant);
                    for (AIProviderRequests.ToolCall call : message.toolCalls) {
                        context.checkActive();
                        requireActor(actor);
                        deadline.requireRemainingMillis();
                        KnowledgeModels.Tool definition = exposed.stream()
                                .filter(item -> item.name.equals(call.function.name))
                                .findFirst()
                                .orElseThrow();
                        // Malformed JSON throws here and, with no step running yet, the run ends
                        // as failed.
                        JsonElement parsedArguments = JsonParser.parseString(call.function.arguments);
                        if (!parsedArguments.isJsonObject()) {
                            throw invalid();
                        }
                        JsonObject arguments = parsedArguments.getAsJsonObject();
                        // A second guard besides the schema enum: any explicit non-draft status is
                        // refused before the tool runs.
                        if ("create_article".equals(definition.name) && arguments.has("status")
                                && !"draft".equals(arguments.get("status").getAsString())) {
                            throw new PermissionErrorException();
                        }
                        // search_articles and read_article are passed to the tool as they are;
                        // every other tool has its arguments checked against its definition first.
                        if (!Set.of("search_articles", "read_article").contains(definition.name)) {
                            ContentToolCatalog.validate(definition, arguments, language);
                        }
                        // The step is recorded and checkpointed before the call, so progress
                        // already shows it as running if the call hangs or throws.
                        running = new AutomationModels.ChildResult();
                        executed++;
                        running.id = "tool-" + executed;
                        running.name = definition.annotations.title;
                        running.status = "running";
                        running.startedAt = System.currentTimeMillis();
                        result.children.add(running);
                        context.checkpoint(result);
                        writeStarted = "create_article".equals(definition.name);
                        Object value = tools.call(definition.name, arguments);
                        // A tool error ends the whole run; the step is left running, so the catch
                        // block marks it failed, or uncertain for create_article.
                        if (value instanceof KnowledgeModels.ToolError) {
                            throw new AIResponseException("Scheduled tool failed");
                        }
                        running.status = "success";
                        running.messageKey = "admin.assistant.ai.status.stepCompleted";
                        running.finishedAt = System.currentTimeMillis();
                        // A saved article must come back as a draft. An exception here, even
                        // reading the title, still yields uncertain, because writeStarted is
                        // cleared only after the next checkpoint.
                        if (value instanceof ContentToolModels.SavedArticle saved) {
                            if (!"draft".equals(saved.status)) {
                                throw new AIResponseException("Unexpected saved status");
                            }
                            changed = true;
                            running.actionPath = "/article-edit?id=" + saved.id;
                            running.actionLabelKey = "admin.assistant.ai.openDraft";
                            running.text = arguments.get("title").getAsString();
                            running.messageKey = "admin.assistant.ai.success.draftSaved";
                        }
                        context.checkpoint(result);
                        // Cleared only once the saved step is checkpointed; from here on a failure
                        // no longer counts as an uncertain write.
                        writeStarted = false;
                        String encoded = json.toJson(value);
                        // The size limit applies after the step has already been marked success,
                        // so an oversized result fails the run but leaves that step as completed.
                        if (encoded.length() > 131072) {
                            throw new AIResponseException("Scheduled tool result too large");
                        }
                        AIProviderRequests.Message output = new AIProviderRequests.Message("tool", encoded);
                        output.toolCallId = call.id;
                        messages.add(output);
                        // Cleared so that a later failure does not relabel a finished step.
                        running = null;
                    }
                    // Goes to the next round so the model can read the tool results.
                    continue;
                }
                // A final answer counts only with finish reason stop or stop_sequence and
                // non-blank text of at most 64000 characters; anything else ends the run as
                // incomplete.
                if (Set.of("stop", "stop_sequence").contains(Objects.toString(choice.getFinishReason(), ""))
                        && message.getContent() != null && !message.getContent().isBlank() && message.getContent().length() <= 64000) {
                    result.text = message.getContent();
                    result.messageKey = changed ? "admin.assistant.ai.success.draftsSaved" : "admin.assistant.ai.success.completed";
                    return result;
                }
                throw new AIResponseException("Incomplete scheduled answer");
            }
            // Reached only when all five rounds ended in tool calls.
            throw new AIResponseException("Scheduled tool limit exceeded");
        } catch (Exception error) {
            if (error instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            // Only a step still marked running is closed here; it counts as uncertain when it was
            // a create_article call.
            if (running != null && "running".equals(running.status)) {
                running.status = writeStarted ? "uncertain" : "failed";
                running.messageKey = "admin.assistant.ai.status.stepIncomplete";
                running.finishedAt = System.currentTimeMillis();
            }
            // Precedence: uncertain write, then saved changes, then a permission refusal, then
            // plain failure. Example: a draft saved and a later read failing gives needs_attention
            // with the partial message.
            result.status = writeStarted ? "uncertain" : changed ? "needs_attention"
                    : error instanceof PermissionErrorException ? "needs_attention" : "failed";
            result.messageKey = writeStarted ? "admin.assistant.ai.status.writeUncertain" : changed ? "admin.assistant.ai.status.partial"
                    : error instanceof PermissionErrorException ? "admin.assistant.ai.status.actionNotAllowed" : "admin.assistant.ai.error.failed";
            return result;
        }
    }

    /**
     * Revalidates the actor through the identity service and then requires all four actions.
     * Inside the loop the return value is ignored, so those calls only act as a check that throws.
     */
    private AccountAccess requireActor(AccountAccess actor) {
        actor = identities.revalidate(actor);
        for (AccountAction action : List.of(AccountAction.SESSION, AccountAction.ARTICLE_ASSIST,
                AccountAction.ARTICLE_READ, AccountAction.TAXONOMY_READ)) {
            if (!action.allowed(actor)) {
                throw new PermissionErrorException();
            }
        }
        return actor;
    }

    /**
     * Returns rather than throws, so call sites read throw invalid(); the message is a key, not
     * display text.
     */
    private static IllegalArgumentException invalid() {
        return new IllegalArgumentException("automation.invalidParameters");
    }
}

/*
 * Turns an assistant request into at most three disabled automation plans for the signed-in
 * account. propose refreshes the actor through TaskAuthority and requires ARTICLE_ASSIST. It then
 * gives the assistant localized copies of the usable non-system task definitions. After the
 * external call it checks authority again and passes the reply through sanitize, using definitions
 * fetched afresh. sanitize builds every plan from scratch, keeping only fields the definition
 * allows and values that fit their type and bounds. Any breach rejects the whole proposal with one
 * shared message key.
 */
package com.syrodor.admin.business.automation;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;
import com.syrodor.util.I18nUtil;

import jakarta.inject.Inject;

import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/** Builds model proposals for the current authenticated account and verifies them server-side. */
public final class AutomationProposalService {
    /**
     * Read on every call; a null result counts as no assistant, which available and propose both
     * treat as unavailable.
     */
    private final Supplier<AutomationAssistant> assistant;
    private final AutomationService tasks;
    private final TaskAuthority authority;

    @Inject
    public AutomationProposalService(Supplier<AutomationAssistant> assistant, AutomationService tasks,
            TaskAuthority authority) {
        this.assistant = assistant;
        this.tasks = tasks;
        this.authority = authority;
    }

    /**
     * True only when the supplier yields an assistant that reports itself available for the
     * refreshed actor.
     */
    public boolean available(AccountAccess actor) {
        var source = assistant.get();
        return source != null && source.available(authority.current(actor));
    }

    public AutomationAssistant.Proposal propose(AccountAccess actor, AutomationAssistant.Request input)
            throws Exception {
        // The request is validated before any permission check or external call, so a malformed
        // request never reaches the assistant.
        input.doValid();
        actor = authority.current(actor);
        TaskAuthority.require(actor, AccountAction.ARTICLE_ASSIST.getId());
        var source = assistant.get();
        if (source == null || !source.available(actor)) throw new IllegalStateException("automation.aiUnavailable");
        // Keeps only available, non-system definitions. Each is rebuilt through a JSON round trip,
        // so filling in the localized title, description and field labels changes the new copy and
        // not the objects returned by tasks.definitions.
        var definitions = tasks.definitions(actor).stream()
                .filter(definition -> definition.available && !definition.systemTask).map(definition -> {
                    var copy = AutomationStore.JSON.fromJson(
                            AutomationStore.JSON.toJson(definition), AutomationModels.Definition.class);
                    copy.title = I18nUtil.getAdminBackendStringFromRes(copy.titleKey);
                    copy.description = I18nUtil.getAdminBackendStringFromRes(copy.descriptionKey);
                    for (var field : copy.fields) field.label = I18nUtil.getAdminBackendStringFromRes(field.labelKey);
                    return copy;
                }).collect(Collectors.toList());
        AutomationAssistant.Proposal value;
        try {
            value = source.propose(actor, input, definitions, System.currentTimeMillis());
        } catch (InterruptedException error) {
            // Restores the interrupt flag before rethrowing so callers can still observe the
            // interruption; every other failure is wrapped under automation.proposalFailed with
            // its cause kept.
            Thread.currentThread().interrupt();
            throw error;
        } catch (Exception error) {
            throw new IllegalStateException("automation.proposalFailed", error);
        }
        // Validate only after the external AI call and restore the server-side authority snapshot.
        actor = authority.current(actor);
        TaskAuthority.require(actor, AccountAction.ARTICLE_ASSIST.getId());
        // Definitions are fetched again for the refreshed actor, so a task type whose permission
        // was lost during the call no longer matches and rejects the proposal.
        return sanitize(value, tasks.definitions(actor));
    }

    /**
     * Limits: explanation at most 4000 characters, at most 3 plans, name non-blank and at most 160
     * characters, parameters at most 16000 characters as JSON text. A reply with 4 plans fails
     * whatever they contain. One bad plan rejects all of them rather than being dropped.
     */
    static AutomationAssistant.Proposal sanitize(AutomationAssistant.Proposal proposal,
                                                 List<AutomationModels.Definition> definitions) {
        if (proposal == null || proposal.explanation == null || proposal.explanation.length() > 4000
                || proposal.plans == null || proposal.plans.size() > 3) throw invalid();
        var result = new AutomationAssistant.Proposal();
        result.explanation = proposal.explanation;
        for (var candidate : proposal.plans) {
            if (candidate == null) throw invalid();
            if (candidate.name == null || candidate.name.isBlank() || candidate.name.length() > 160
                    || candidate.parameters == null || candidate.parameters.toString().length() > 16000) throw invalid();
            // A candidate whose type is null, unknown, unavailable or a system task finds no match
            // and fails the proposal.
            var definition = definitions.stream().filter(item ->
                            item.available && !item.systemTask && item.type.equals(candidate.type))
                    .findFirst().orElseThrow(AutomationProposalService::invalid);
            AutomationModels.Schedule schedule;
            try {
                // Schedule errors are mapped to the same invalid key, and a valid schedule with no
                // run after the current time is rejected as well.
                schedule = TaskSchedule.normalize(candidate.schedule);
            } catch (IllegalArgumentException error) {
                throw invalid();
            }
            if (TaskSchedule.nextAfter(schedule, System.currentTimeMillis()) == null) throw invalid();
            var plan = new AutomationModels.Plan();
            plan.type = definition.type;
            plan.name = candidate.name;
            plan.enabled = false;
            plan.schedule = TaskSchedule.forDisplay(schedule);
            plan.parameters = new JsonObject();
            // Only plain editable fields are taken over; proposals always start disabled.
            for (var field : definition.fields) {
                if (field.readOnly || field.requiresConfirmation
                        || "article".equals(field.type)) continue;
                // Missing or JSON null values are skipped, leaving the field unset. Objects and
                // arrays are rejected. Parameter keys not named by an allowed field are never
                // copied. deepCopy keeps the plan from sharing elements with the reply.
                var value = candidate.parameters.get(field.name);
                if (value == null || value.isJsonNull()) continue;
                if (!value.isJsonPrimitive() || !validValue(field, value.getAsJsonPrimitive())) throw invalid();
                plan.parameters.add(field.name, value.deepCopy());
            }
            result.plans.add(plan);
        }
        return result;
    }

    /**
     * Boolean fields need a JSON boolean. Number fields need an integral value that fits in a long
     * and lies within the optional minimum and maximum: 3.0 passes as 3, 3.5 makes longValueExact
     * throw and fails, and 12 fails when the maximum is 10. Every other type needs a string of at
     * most 4000 characters for textarea and 2000 otherwise.
     */
    private static boolean validValue(AutomationModels.Field field, JsonPrimitive value) {
        if ("boolean".equals(field.type)) return value.isBoolean();
        if ("number".equals(field.type)) {
            if (!value.isNumber()) return false;
            try {
                var number = value.getAsBigDecimal().longValueExact();
                return (field.minimum == null || number >= field.minimum)
                       && (field.maximum == null || number <= field.maximum);
            } catch (ArithmeticException | NumberFormatException error) {
                return false;
            }
        }
        return value.isString() && value.getAsString().length()
               <= ("textarea".equals(field.type) ? 4000 : 2000);
    }

    /**
     * Every rejection in sanitize uses this one key, so the message never says which rule failed.
     */
    private static IllegalArgumentException invalid() {
        return new IllegalArgumentException("automation.invalidProposal");
    }
}

/*
 * The plain data holders of automation: a task type's definition with its fields and default
 * schedule, the plan a user saves, the run record that keeps a copy of its plan, a run's result
 * with nested child results, and the counts of one tick. All state is public mutable fields. The
 * only behaviour is in Result's factories, which set a status and a message key; attention sends
 * automation.* codes through AutomationMessages.errorKey so that the stored key names a message.
 */
package com.syrodor.admin.business.automation;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of automation: schedules, task definitions, plans, results and runs. Times are epoch milliseconds.
 */
public final class AutomationModels {
    private AutomationModels() {
    }

    /** When a task runs: once at {@code at}, every {@code intervalMinutes} from {@code at}, daily or weekly at {@code time}. */
    public static class Schedule {
        /**
         * Starts as "once", so a schedule built without setting kind carries that kind.
         */
        public String kind = "once";
        /**
         * at, intervalMinutes and weekdays are boxed, so a value that is not given stays null and
         * is not the same as 0.
         */
        public Long at;
        public String atLocal;
        public Integer intervalMinutes;
        public String time;
        public List<Integer> weekdays;
    }

    /**
     * One parameter of a task type, with its label as a message key or as literal text. minimum
     * and maximum are null when that bound is absent.
     */
    public static class Field {
        public String name;
        public String type;
        public String labelKey;
        public String label;
        public boolean required;
        public boolean readOnly;
        public boolean requiresConfirmation;
        public Long minimum;
        public Long maximum;
    }

    /** A task type as its provider offers it. */
    public static class Definition {
        public String type;
        public String titleKey;
        public String title;
        public String descriptionKey;
        public String description;
        public String category;
        public boolean systemTask;
        public boolean enabledByDefault;
        public boolean requiresAi;
        /**
         * Starts true, so a definition is available unless a provider sets it otherwise.
         */
        public boolean available = true;
        public String unavailableReasonKey;
        public String unavailableReason;
        public int timeoutSeconds;
        /**
         * The lists and defaultParameters start empty rather than null, so callers can add to them
         * or iterate them without a null check.
         */
        public List<String> requiredActions = new ArrayList<>();
        public List<String> optionalActions = new ArrayList<>();
        public List<Field> fields = new ArrayList<>();
        public JsonObject defaultParameters = new JsonObject();
        public Schedule defaultSchedule;
    }

    /** A task as a user saves it. */
    public static class Plan {
        public String id;
        public String type;
        public String name;
        public Long revision;
        /**
         * A new plan is enabled and has an empty parameters object until these fields are set.
         */
        public boolean enabled = true;
        public Schedule schedule;
        public JsonObject parameters = new JsonObject();
    }

    public static class ChildResult {
        public String id;
        public String name;
        public String nameKey;
        public String status;
        public String messageKey;
        public String summary;
        public String text;
        public String actionPath;
        public String actionLabelKey;
        public String actionLabel;
        public String externalRunId;
        public Long startedAt;
        public Long finishedAt;
        /**
         * Unlike Result.children, this starts null, so code that walks nested children must check
         * for null first.
         */
        public List<ChildResult> children;
    }

    /** What a run of a task gave: status success, submitted, failed, needs_attention or uncertain. */
    public static class Result {
        public String status;
        public String messageKey;
        public String text;
        public String actionPath;
        public String actionLabelKey;
        public String actionLabel;
        public String externalRunId;
        /**
         * messageArguments and children start as empty lists, and notifyOwner and recovered start
         * false.
         */
        public List<String> messageArguments = new ArrayList<>();
        public boolean notifyOwner;
        public boolean recovered;
        public List<ChildResult> children = new ArrayList<>();

        /**
         * Only status ("success") and messageKey are set; every other field keeps its default.
         */
        public static Result success(String messageKey) {
            return of("success", messageKey);
        }

        /** A result that an owner must look at; an {@code automation.*} code becomes its message key. */
        public static Result attention(String messageKey) {
            // For example, attention("automation.upgrade.failed") stores
            // "admin.assistant.upgrade.status.failed", and attention("automation.timeout") stores
            // "admin.assistant.error.timeout". A null key or any other key is stored as given.
            return of("needs_attention", messageKey != null && messageKey.startsWith("automation.")
                    ? AutomationMessages.errorKey(messageKey) : messageKey);
        }

        /**
         * The shared builder for the factories: it sets just the two fields on a fresh Result.
         */
        private static Result of(String status, String messageKey) {
            Result result = new Result();
            result.status = status;
            result.messageKey = messageKey;
            return result;
        }
    }

    /**
     * version, ownerId and taskRevision are primitives that start at 0. The timestamps,
     * triggeredBy and executionUserId are boxed and stay null until set.
     */
    public static class Run {
        public String id;
        public long version;
        public String taskId;
        public int ownerId;
        public String taskName;
        public String taskNameKey;
        public String taskType;
        public long taskRevision;
        public Plan planSnapshot;
        public Long scheduledAt;
        public Long startedAt;
        public Long updatedAt;
        public Long finishedAt;
        public String trigger;
        public Integer triggeredBy;
        public Integer executionUserId;
        public String status;
        public String errorCode;
        public Result result;
    }

    /** What one tick did. */
    public static class TickResult {
        /**
         * All counters start at 0, and both id lists start empty, so a tick only needs to add to
         * them.
         */
        public int executed;
        public int skipped;
        public int failed;
        public int needsAttention;
        public int requiredBudgetSeconds;
        public boolean budgetExhausted;
        public List<String> runIds = new ArrayList<>();
        public List<String> insufficientBudgetTaskIds = new ArrayList<>();
    }
}

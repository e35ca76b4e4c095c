/*
 * Controls who may list, create, change and delete automation tasks and their runs, on top of
 * AutomationStore. Each entry point first swaps the caller's AccountAccess for authority.current
 * and checks the actions required by the TaskRegistry definition before reading or writing
 * storage. Writes compare the caller's revision or version with the snapshot just read, and the
 * store's replace or delete must also succeed; otherwise they fail with taskChanged or runChanged.
 * Runs of system tasks, which have owner id 0, are visible only through systemTaskIds, built from
 * the system definitions the actor may use.
 */
package com.syrodor.admin.business.automation;

import com.google.gson.JsonObject;
import com.syrodor.admin.business.exception.PermissionErrorException;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;

import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.LongSupplier;
import java.util.stream.Collectors;

/** Applies task ownership and revision semantics to persisted automation records. */
public final class AutomationService implements AssistantTaskContextProvider {
    private final AutomationStore store;
    private final TaskAuthority authority;
    private final TaskRegistry registry;
    private final LongSupplier clock;

    public AutomationService(AutomationStore store, TaskAuthority authority,
                             TaskRegistry registry, LongSupplier clock) {
        this.store = store;
        this.authority = authority;
        this.registry = registry;
        this.clock = clock;
    }

    /**
     * Filters the registry's definitions for the refreshed actor.
     */
    public List<AutomationModels.Definition> definitions(AccountAccess actor) {
        return definitionsFor(authority.current(actor), definitions());
    }

    List<AutomationModels.Definition> definitions() {
        return registry.definitions();
    }

    /**
     * Keeps a definition only if the actor holds every required action. The first missing action
     * throws, and that is turned into exclusion rather than an error. A definition with no
     * required actions is always kept.
     */
    List<AutomationModels.Definition> definitionsFor(AccountAccess current,
            List<AutomationModels.Definition> definitions) {
        return definitions.stream().filter(definition -> {
            try {
                definition.requiredActions.forEach(action -> TaskAuthority.require(current, action));
                return true;
            } catch (PermissionErrorException ignored) {
                return false;
            }
        }).collect(Collectors.toList());
    }

    /**
     * Returns pages of up to 100 tasks owned by the refreshed actor, starting at offset.
     */
    public List<StoredTask> tasks(AccountAccess actor, int offset) throws SQLException {
        return tasksFor(authority.current(actor), offset);
    }

    @Override
    public AutomationViews.Task require(AccountAccess actor, String taskId) throws SQLException {
        actor = authority.current(actor);
        var row = store.task(taskId);
        if (row != null) {
            var definition = registry.require(row.value.type).definition;
            authority.access(actor, row.value, definition);
            var view = AutomationDashboard.task(row.value);
            view.requiredActions = List.copyOf(definition.requiredActions);
            return view;
        }
        // The task no longer exists; fall back to a reduced view built from its latest visible run.
        var retained = store.visibleRuns(actor.getUserId(), systemTaskIds(actor), taskId, 1, 0);
        if (retained.isEmpty()) throw new PermissionErrorException();
        var run = retained.get(0).value;
        var definition = registry.require(run.taskType).definition;
        // The archived path skips authority.access, so the definition's required actions are
        // checked here instead.
        for (var action : definition.requiredActions) TaskAuthority.require(actor, action);
        var view = archivedTask(run);
        view.requiredActions = List.copyOf(definition.requiredActions);
        return view;
    }

    /**
     * Builds a read-only view from a run: the name comes from the dashboard run view, owner id 0
     * marks a system task, and the view is always archived and disabled.
     */
    private static AutomationViews.Task archivedTask(AutomationModels.Run run) {
        var view = new AutomationViews.Task();
        view.type = run.taskType;
        view.revision = run.taskRevision;
        view.id = run.taskId;
        view.name = AutomationDashboard.run(run).taskName;
        view.systemTask = run.ownerId == 0;
        view.archived = true;
        view.enabled = false;
        view.lastRunAt = run.startedAt;
        view.lastStatus = run.status;
        return view;
    }

    /**
     * Reads up to 100 conversation keys from offset. Stored plans fill the map first, and only ids
     * without a plan are filled from their last run. The result keeps the key order and drops ids
     * that have neither.
     */
    List<AutomationViews.Task> conversationsFor(AccountAccess actor, int offset) throws SQLException {
        var keys = store.conversationKeys(actor.getUserId(), 100, offset);
        var ids = keys.stream().map(key -> key.id).collect(Collectors.toList());
        var plans = new HashMap<String, AutomationViews.Task>();
        for (var plan : store.conversationPlans(actor.getUserId(), ids)) {
            plans.put(plan.id, AutomationDashboard.task(plan));
        }
        var archivedIds = ids.stream().filter(id -> !plans.containsKey(id)).collect(Collectors.toList());
        // Conversations without a stored plan are shown from their last run.
        for (var run : store.conversationLastRuns(actor.getUserId(), archivedIds)) {
            plans.put(run.taskId, archivedTask(run));
        }
        return ids.stream().map(plans::get).filter(Objects::nonNull).collect(Collectors.toList());
    }

    /**
     * Returns the first five runs the store yields at offset 0, mapped to their dashboard form.
     */
    public List<AutomationModels.Run> recentRuns(AccountAccess actor, String taskId) throws SQLException {
        return runs(actor, taskId, 5, 0).stream()
                .map(AutomationDashboard::run).collect(Collectors.toList());
    }

    public AssistantTaskContextProvider.FeedbackPage feedback(AccountAccess actor, String taskId,
            Long before, String beforeId) throws SQLException {
        actor = authority.current(actor);
        // Called only for its access check; it throws when the task is not visible.
        require(actor, taskId);
        return store.feedback(actor.getUserId(), systemTaskIds(actor),
                taskId, before, beforeId);
    }

    /**
     * Makes no permission check itself; callers pass an actor that is already refreshed.
     */
    List<StoredTask> tasksFor(AccountAccess actor, int offset) throws SQLException {
        return store.tasks(actor.getUserId(), 100, offset).stream().map(row -> row.value)
                .collect(Collectors.toList());
    }

    /**
     * When the provider gives no instance key, a random UUID makes every save a new task.
     * Otherwise a name-based UUID of "type:key" gives the same id each time, so save refuses a
     * second task with taskAlreadyExists. The owner prefix keeps equal keys under different users
     * apart.
     */
    String instanceId(AccountAccess actor, String type, JsonObject parameters) {
        actor = authority.current(actor);
        var entry = registry.require(type);
        for (var action : entry.definition.requiredActions) TaskAuthority.require(actor, action);
        var key = entry.provider.instanceKey(type, parameters);
        return AutomationStore.ownerPrefix(actor.getUserId()) + (key == null ? UUID.randomUUID()
                : UUID.nameUUIDFromBytes((type + ":" + key).getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Checks run in this order: plan shape, registry entry, schedule, ownership of an existing
     * task, unchanged identity, revision, next run time. Only then is the task built, its
     * parameters prepared and the result written.
     */
    public StoredTask save(AccountAccess actor, AutomationModels.Plan plan) throws Exception {
        actor = authority.current(actor);
        if (plan == null || plan.name == null || plan.name.isBlank() || plan.name.length() > 160
            || plan.parameters == null || plan.parameters.toString().length() > 32768) {
            throw new IllegalArgumentException("automation.invalidPlan");
        }
        var entry = registry.require(plan.type);
        if (!entry.definition.available) throw new IllegalArgumentException("automation.taskUnavailable");
        var schedule = TaskSchedule.normalize(plan.schedule);
        // System tasks may not use a one-time schedule.
        if (entry.definition.systemTask && "once".equals(plan.schedule.kind)) {
            throw new IllegalArgumentException("automation.invalidSchedule");
        }
        var previous = plan.id == null ? null : owned(actor, plan.id);
        // A system task can only be updated here and never created.
        if (entry.definition.systemTask && previous == null) {
            throw new IllegalArgumentException("automation.systemTaskManaged");
        }
        // The type and instance identity of an existing task cannot change.
        if (previous != null && (!previous.value.type.equals(plan.type)
                || !Objects.equals(entry.provider.instanceKey(plan.type, previous.value.parameters),
                entry.provider.instanceKey(plan.type, plan.parameters)))) {
            throw new IllegalArgumentException("automation.invalidPlan");
        }
        // The stored revision must equal the one sent, and no run may be active; either mismatch
        // means someone else changed the task.
        if (previous != null && (!Objects.equals(previous.value.revision, plan.revision)
                || previous.value.activeRun != null)) {
            throw new IllegalStateException("automation.taskChanged");
        }
        long now = clock.getAsLong();
        // The search starts at now - 1: with now = 1000 it starts from 999. A disabled plan may
        // have no next run; an enabled one must have one.
        var next = TaskSchedule.nextAfter(schedule, now - 1);
        if (next == null && plan.enabled) {
            throw new IllegalArgumentException("automation.timePassed");
        }
        var task = new StoredTask();
        task.id = previous == null ? instanceId(actor, plan.type, plan.parameters) : previous.value.id;
        if (previous == null && store.task(task.id) != null) {
            throw new IllegalStateException("automation.taskAlreadyExists");
        }
        task.ownerId = previous == null ? actor.getUserId() : previous.value.ownerId;
        task.updatedBy = actor.getUserId();
        task.createdAt = previous == null ? now : previous.value.createdAt;
        task.updatedAt = now;
        task.revision = previous == null ? 1 : previous.value.revision + 1;
        // System tasks take their type as name and their title key for localization; user tasks
        // keep the trimmed name sent in the plan.
        task.name = entry.definition.systemTask ? entry.definition.type : plan.name.trim();
        task.nameKey = entry.definition.systemTask ? entry.definition.titleKey : null;
        task.type = entry.definition.type;
        task.enabled = plan.enabled;
        // Record the actions the task may execute with.
        task.executionActions = authority.actions(actor, entry.definition);
        // The provider prepares a copy of the parameters for the actor limited to the execution
        // actions, and the prepared result is checked against the 32768-character limit again.
        task.parameters = entry.provider.prepare(task.type, plan.parameters.deepCopy(),
            actor.restrictActions(task.executionActions));
        if (task.parameters == null || task.parameters.toString().length() > 32768) {
            throw new IllegalArgumentException("automation.invalidPlan");
        }
        task.schedule = schedule;
        task.nextRunAt = next;
        // The last status is carried forward unless it is needs_attention or uncertain, which a
        // save clears. Objects.toString turns null into "", because Set.of sets throw on
        // contains(null).
        task.lastStatus = previous != null && !Set.of("needs_attention", "uncertain")
                .contains(Objects.toString(previous.value.lastStatus, "")) ? previous.value.lastStatus : null;
        task.lastRunAt = previous == null ? null : previous.value.lastRunAt;
        // Authority is refreshed once more just before the write, so the store receives the latest
        // snapshot.
        actor = authority.current(actor);
        if (previous == null) store.insertTask(task, actor);
        else if (!store.replaceTask(previous, task, actor)) throw new IllegalStateException("automation.taskChanged");
        return task;
    }

    /**
     * The revision must match the stored row. The copy is edited so the original snapshot stays
     * intact for the compare-and-replace.
     */
    public StoredTask setEnabled(AccountAccess actor, String id, long revision, boolean enabled) throws Exception {
        actor = authority.current(actor);
        var row = owned(actor, id);
        if (row.value.revision != revision) throw new IllegalStateException("automation.taskChanged");
        var task = row.copy(StoredTask.class);
        if (enabled) {
            // A task whose last run needs review must not be re-enabled blindly.
            if ("needs_attention".equals(task.lastStatus) || "uncertain".equals(task.lastStatus)) {
                throw new IllegalStateException("automation.reviewRequired");
            }
            var loaded = registry.require(task.type);
            if (!loaded.definition.available) throw new IllegalArgumentException("automation.taskUnavailable");
            // Enabling recomputes the execution actions, the prepared parameters and the next run
            // time from current permissions and time; disabling leaves them as they were.
            task.executionActions = authority.actions(actor, loaded.definition);
            task.parameters = loaded.provider.prepare(task.type, task.parameters.deepCopy(),
                actor.restrictActions(task.executionActions));
            task.nextRunAt = TaskSchedule.nextAfter(task.schedule, clock.getAsLong() - 1);
            if (task.nextRunAt == null) throw new IllegalArgumentException("automation.timePassed");
        }
        task.enabled = enabled;
        task.updatedBy = actor.getUserId();
        // The revision rises on both enable and disable, so any client holding the old revision
        // fails on its next write.
        task.revision++;
        task.updatedAt = clock.getAsLong();
        if (!store.replaceTask(row, task, actor)) throw new IllegalStateException("automation.taskChanged");
        return task;
    }

    /**
     * Tasks of any system type are refused whoever owns them; an active run or a stale revision is
     * refused as well.
     */
    public StoredTask delete(AccountAccess actor, String id, long revision) throws SQLException {
        actor = authority.current(actor);
        var row = owned(actor, id);
        if (registry.definitions().stream().anyMatch(definition -> definition.systemTask
                && definition.type.equals(row.value.type))) {
            throw new IllegalArgumentException("automation.systemTaskManaged");
        }
        if (row.value.activeRun != null || row.value.revision != revision) {
            throw new IllegalStateException("automation.taskChanged");
        }
        if (!store.deleteTask(row, actor)) throw new IllegalStateException("automation.taskChanged");
        return row.value;
    }

    /**
     * Lists the actor's own runs plus runs of the system tasks the actor may use, passing limit
     * and offset to the store.
     */
    public List<AutomationModels.Run> runs(AccountAccess actor, String taskId, int limit, int offset)
            throws SQLException {
        actor = authority.current(actor);
        return store.visibleRuns(actor.getUserId(), systemTaskIds(actor), taskId, limit, offset).stream().map(
                row -> row.value).collect(Collectors.toList());
    }

    public AutomationModels.Run run(AccountAccess actor, String id) throws SQLException {
        actor = authority.current(actor);
        var row = store.run(id);
        var systemIds = systemTaskIds(actor);
        // A run is visible when the actor owns it or its task id is one of the actor's allowed
        // system ids.
        if (row == null || (row.value.ownerId != actor.getUserId()
            && !systemIds.contains(row.value.taskId))) throw new PermissionErrorException();
        // A run whose type is a system task must also belong to an allowed system id, even when
        // its owner id matches the actor.
        if (registry.systemDefinitions().stream().anyMatch(definition -> definition.systemTask
            && definition.type.equals(row.value.taskType)) && !systemIds.contains(row.value.taskId)) {
            throw new PermissionErrorException();
        }
        return row.value;
    }

    public AutomationModels.Run deleteRun(AccountAccess actor, String id, long version)
            throws SQLException {
        actor = authority.current(actor);
        var row = store.run(id);
        // The actor may delete their own runs, and runs with owner 0 only if the task id is an
        // allowed system id; those also need SYSTEM_MANAGE.
        if (row == null || (row.value.ownerId != actor.getUserId()
                && (row.value.ownerId != 0
                || !systemTaskIds(actor).contains(row.value.taskId)))) throw new PermissionErrorException();
        if (row.value.ownerId == 0) TaskAuthority.require(actor, AccountAction.SYSTEM_MANAGE.getId());
        // A run named by an upgrade receipt that is not yet confirmed cannot be deleted until it
        // is reviewed.
        var receipt = store.read(AutomaticUpgradeTaskProvider.KEY, AutomaticUpgradeTaskProvider.Receipt.class);
        if (receipt != null && !"confirmed".equals(receipt.value.state) && id.equals(receipt.value.runId)) {
            throw new IllegalStateException("automation.reviewRequired");
        }
        // Delete only if the run is unchanged since it was read.
        if (row.version != version || !store.deleteRun(row, actor)) {
            throw new IllegalStateException("automation.runChanged");
        }
        return row.value;
    }

    /**
     * A missing task throws the same PermissionErrorException as a denied one. The snapshot
     * returned carries the version later writes compare against.
     */
    AutomationStore.Snapshot<StoredTask> owned(AccountAccess actor, String id) throws SQLException {
        var row = store.task(id);
        if (row == null) throw new PermissionErrorException();
        authority.access(actor, row.value, registry.require(row.value.type).definition);
        return row;
    }

    public List<StoredTask> systemTasks(AccountAccess actor) throws SQLException {
        return store.systemTasks(systemTaskIds(authority.current(actor)));
    }

    /**
     * Maps each system definition whose required actions the actor holds to its system id; the
     * list is empty when the actor holds none.
     */
    List<String> systemTaskIds(AccountAccess actor) {
        var result = new ArrayList<String>();
        for (var definition : registry.systemDefinitions()) {
            try {
                definition.requiredActions.forEach(action -> TaskAuthority.require(actor, action));
                result.add(AutomationDefaults.systemId(definition.type));
            } catch (PermissionErrorException ignored) {
                // Skip system tasks the actor may not access.
            }
        }
        return result;
    }

    /**
     * Counts the actor's own runs and allowed system runs for the task, using the same visibility
     * as runs.
     */
    public long runCount(AccountAccess actor, String taskId) throws SQLException {
        actor = authority.current(actor);
        return store.visibleRunCount(actor.getUserId(), systemTaskIds(actor), taskId);
    }
}

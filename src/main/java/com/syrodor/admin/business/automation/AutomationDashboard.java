/*
 * Builds localized, display-ready view objects for the automation admin screens from task
 * definitions, stored tasks, runs and scheduler health. The overview and runs methods resolve the
 * acting account through TaskAuthority before reading from AutomationService and AutomationStore.
 * The history and conversation methods both start from overview and then add run or task detail.
 * Definitions, tasks and runs are copied through a JSON round trip before their text fields are
 * filled from resource keys, so the objects the services return are left as they were. The static
 * task and run converters can be used without an instance.
 */
package com.syrodor.admin.business.automation;

import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;
import com.syrodor.util.I18nUtil;

import jakarta.inject.Inject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class AutomationDashboard {
    private final AutomationService tasks;
    private final AutomationStore store;
    private final AutomationSettingsService settings;
    private final AutomationTickService ticks;
    private final TaskAuthority authority;
    private final AutomationProposalService proposals;

    @Inject
    public AutomationDashboard(AutomationService tasks, AutomationStore store, AutomationSettingsService settings, AutomationTickService ticks,
                               TaskAuthority authority, AutomationProposalService proposals) {
        this.tasks = tasks;
        this.store = store;
        this.settings = settings;
        this.ticks = ticks;
        this.authority = authority;
        this.proposals = proposals;
    }

    /**
     * Task-list mode: the same as the three-argument form with conversation set to false.
     */
    public AutomationViews.Overview overview(AccountAccess actor, int page) throws SQLException {
        return overview(actor, page, false);
    }

    public AutomationViews.Overview overview(AccountAccess actor, int page, boolean conversation) throws SQLException {
        // Later permission checks and user-id lookups use what TaskAuthority.current returns for
        // this actor.
        actor = authority.current(actor);
        AutomationViews.Overview response = new AutomationViews.Overview();
        // The full definition list is kept for the required-action lookup below, while only the
        // actor's filtered subset is shown.
        List<AutomationModels.Definition> definitions = tasks.definitions();
        for (AutomationModels.Definition definition : tasks.definitionsFor(actor, definitions)) {
            // The JSON round trip gives a detached copy, so filling in the title, description and
            // labels does not alter the definitions the service returned.
            AutomationModels.Definition copy = AutomationStore.JSON.fromJson(AutomationStore.JSON.toJson(definition), AutomationModels.Definition.class);
            copy.title = text(copy.titleKey);
            copy.description = text(copy.descriptionKey);
            copy.defaultSchedule = TaskSchedule.forDisplay(copy.defaultSchedule);
            // Available definitions get a null reason rather than an empty string.
            copy.unavailableReason = copy.available ? null : text(copy.unavailableReasonKey);
            for (AutomationModels.Field field : copy.fields) {
                field.label = text(field.labelKey);
            }
            response.definitions.add(copy);
        }
        response.aiAvailable = proposals.available(actor);
        // Conversation mode lists conversations and their count. Otherwise stored tasks are
        // listed, each converted by task(). In both cases total is the count for the actor's user
        // id, not the size of the page.
        if (conversation) {
            response.tasks.addAll(tasks.conversationsFor(actor, page));
            response.total = store.conversationCount(actor.getUserId());
        } else {
            for (StoredTask task : tasks.tasksFor(actor, page)) {
                response.tasks.add(task(task));
            }
            response.total = store.taskCount(actor.getUserId());
        }
        // System tasks and regular tasks both get requiredActions. A type with no matching
        // definition gets an empty list, and if several definitions share a type the first match
        // wins.
        ArrayList<AutomationViews.Task> views = new ArrayList<>(response.systemTasks);
        views.addAll(response.tasks);
        for (AutomationViews.Task view : views) {
            view.requiredActions = definitions.stream()
                    .filter(item -> item.type.equals(view.type))
                    .map(item -> List.copyOf(item.requiredActions))
                    .findFirst().orElse(List.of());
        }
        response.canManageScheduler = AccountAction.SYSTEM_MANAGE.allowed(actor);
        return response;
    }

    /**
     * Overview in task-list mode at page 0, plus the run list for taskId at a fixed page size of
     * 20. The selected run is looked up only when runId is non-blank.
     */
    public AutomationViews.Overview history(AccountAccess actor, String taskId, int page, String runId) throws SQLException {
        AutomationViews.Overview response = overview(actor, 0);
        response.runs = runs(actor, taskId, page, 20);
        if (runId != null && !runId.isBlank()) {
            response.selectedRun = run(tasks.run(actor, runId));
        }
        return response;
    }

    /**
     * Shorthand with conversation page 0 and conversation set to false, so the overview part lists
     * stored tasks, not conversations.
     */
    public AutomationViews.Overview conversation(AccountAccess actor, String taskId, int page, String runId) throws SQLException {
        return conversation(actor, taskId, page, runId, 0, false);
    }

    public AutomationViews.Overview conversation(AccountAccess actor, String taskId, int page, String runId, int conversationPage,
                                                boolean conversation) throws SQLException {
        AutomationViews.Overview response = overview(actor, conversationPage, conversation);
        // selectedTask is the stored task as returned, without the task() conversion used for list
        // entries.
        response.selectedTask = tasks.require(actor, taskId);
        if (runId != null && !runId.isBlank()) {
            response.selectedRun = run(tasks.run(actor, runId));
        }
        return response;
    }

    /**
     * Page and size are clamped before querying: page to 1..100000 and size to 1..100, with offset
     * (page-1)*size. For example, page 3 with size 20 reads from offset 40, while page 0 with size
     * 500 becomes page 1, size 100, offset 0.
     */
    public AutomationViews.Runs runs(AccountAccess actor, String task, int page, int size) throws SQLException {
        actor = authority.current(actor);
        AutomationViews.Runs response = new AutomationViews.Runs();
        response.page = Math.max(1, Math.min(100000, page));
        response.pageSize = Math.max(1, Math.min(100, size));
        // Visible runs are the actor's own plus those of the system task ids AutomationService
        // returns for them. total uses the same filter, so paging and count agree.
        List<String> systemIds = tasks.systemTaskIds(actor);
        for (AutomationStore.Snapshot<AutomationModels.Run> row : store.visibleRuns(actor.getUserId(), systemIds, task, response.pageSize,
                (response.page - 1) * response.pageSize)) {
            response.items.add(run(row.value));
        }
        response.total = store.visibleRunCount(actor.getUserId(), systemIds, task);
        return response;
    }

    /**
     * Combines the stored settings, internal and external tick health, and a maintenance overview
     * limited to system tasks. Unlike overview, it passes the actor straight to the services
     * without TaskAuthority.current.
     */
    public AutomationViews.Settings settings(AccountAccess actor) throws SQLException {
        AutomationViews.Settings response = new AutomationViews.Settings();
        response.settings = settings.read(actor);
        response.internal = ticks.health("internal");
        response.external = ticks.health("external");
        response.maintenance = new AutomationViews.Overview();
        response.maintenance.canManageScheduler = true;
        for (AutomationModels.Definition definition : tasks.definitions(actor)) {
            // Only system definitions are copied and localized, in the same way as in overview.
            if (!definition.systemTask) continue;
            AutomationModels.Definition copy = AutomationStore.JSON.fromJson(AutomationStore.JSON.toJson(definition), AutomationModels.Definition.class);
            copy.title = text(copy.titleKey);
            copy.description = text(copy.descriptionKey);
            copy.defaultSchedule = TaskSchedule.forDisplay(copy.defaultSchedule);
            copy.unavailableReason = copy.available ? null : text(copy.unavailableReasonKey);
            for (AutomationModels.Field field : copy.fields) {
                field.label = text(field.labelKey);
            }
            response.maintenance.definitions.add(copy);
        }
        for (StoredTask stored : tasks.systemTasks(actor)) {
            AutomationViews.Task view = task(stored);
            // Required actions come from the system definitions just collected, so a system task
            // whose type has no system definition gets an empty list.
            view.requiredActions = response.maintenance.definitions.stream()
                    .filter(item -> item.type.equals(view.type))
                    .findFirst()
                    .map(item -> List.copyOf(item.requiredActions))
                    .orElse(List.of());
            response.maintenance.systemTasks.add(view);
        }
        return response;
    }

    /**
     * Converts a stored task to its view through a JSON round trip. The name is taken from nameKey
     * when present and otherwise keeps the stored name. Owner id 0 is marked as a system task, the
     * schedule is formatted, and only the active run's id is exposed.
     */
    public static AutomationViews.Task task(StoredTask task) {
        AutomationViews.Task view = AutomationStore.JSON.fromJson(AutomationStore.JSON.toJson(task), AutomationViews.Task.class);
        if (task.nameKey != null) view.name = text(task.nameKey);
        view.systemTask = task.ownerId == 0;
        view.schedule = TaskSchedule.forDisplay(view.schedule);
        view.activeRunId = task.activeRun == null ? null : task.activeRun.id;
        return view;
    }

    /**
     * Summary precedence: an error code wins over a result message. Placeholders {0}, {1} and so
     * on are replaced in order by the message arguments, so "Done {0} of {1}" with arguments 3 and
     * 5 becomes "Done 3 of 5". With neither, summary is not set here.
     */
    public static AutomationViews.Run run(AutomationModels.Run run) {
        AutomationViews.Run view = AutomationStore.JSON.fromJson(AutomationStore.JSON.toJson(run), AutomationViews.Run.class);
        if (view.planSnapshot != null)
            view.planSnapshot.schedule = TaskSchedule.forDisplay(view.planSnapshot.schedule);
        if (run.taskNameKey != null) {
            view.taskName = text(run.taskNameKey);
            // The plan snapshot's name follows the localized task name, so both show the same
            // text.
            if (view.planSnapshot != null) view.planSnapshot.name = view.taskName;
        }
        if (run.errorCode != null) {
            view.summary = text(AutomationMessages.errorKey(run.errorCode));
        } else if (run.result != null && run.result.messageKey != null) {
            view.summary = text(run.result.messageKey);
            for (int index = 0; index < run.result.messageArguments.size(); index++) {
                view.summary = view.summary.replace("{" + index + "}", run.result.messageArguments.get(index));
            }
        }
        if (view.result != null) {
            view.result.actionLabel = text(view.result.actionLabelKey);
            localizeChildren(view.result.children);
        }
        return view;
    }

    /**
     * Walks the child tree depth first, and a null list ends a branch. A name is replaced only
     * when a key exists, but summary becomes null when messageKey is null, and actionLabel becomes
     * an empty string when its key is null.
     */
    private static void localizeChildren(List<AutomationModels.ChildResult> children) {
        if (children == null) return;
        for (AutomationModels.ChildResult child : children) {
            if (child.nameKey != null) child.name = text(child.nameKey);
            child.summary = child.messageKey == null ? null : text(child.messageKey);
            child.actionLabel = text(child.actionLabelKey);
            localizeChildren(child.children);
        }
    }

    /**
     * A null key yields an empty string rather than a resource lookup.
     */
    private static String text(String key) {
        return key == null ? "" : I18nUtil.getAdminBackendStringFromRes(key);
    }
}

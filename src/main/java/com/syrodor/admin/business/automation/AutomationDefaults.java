/*
 * Seeds the built-in system tasks once, guarded by a completion flag stored under a key in
 * AutomationStore. There are two independent passes: one under KEY for every system definition
 * except the plugins.trigger-schedules type, and one under PLUGIN_KEY for that type alone. Each
 * pass runs through its own public method, or both run from a single ReadBatch. A pass needs the
 * owner account, records first-run defaults from the site settings in a State row, inserts each
 * missing system task under a deterministic id, and then marks the row complete with a conditional
 * write.
 */
package com.syrodor.admin.business.automation;

import com.syrodor.admin.data.repository.AccountIdentityRepository;
import com.syrodor.business.service.WebsiteKvService;
import com.syrodor.business.updater.AutoUpgradeVersionType;
import com.syrodor.data.security.AccountAccess;

import jakarta.inject.Inject;
import jakarta.inject.Provider;
import jakarta.inject.Singleton;

import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.List;
import java.util.UUID;

@Singleton
public final class AutomationDefaults {
    static final String KEY = "assistant.v2.defaults";
    static final String PLUGIN_KEY = "assistant.v2.plugin-defaults";
    private final AutomationStore store;
    /**
     * Held as a provider so the account repository is looked up each time a pass runs, not at
     * construction.
     */
    private final Provider<AccountIdentityRepository> users;
    private final WebsiteKvService settings;
    private final TaskRegistry registry;

    @Inject
    public AutomationDefaults(AutomationStore store, Provider<AccountIdentityRepository> users, WebsiteKvService settings,
                              TaskRegistry registry) {
        this.store = store;
        this.users = users;
        this.settings = settings;
        this.registry = registry;
    }

    public boolean initialize() throws SQLException {
        return initialize(KEY, false, store.read(KEY, State.class));
    }

    public boolean initializePluginTrigger() throws SQLException {
        return initialize(PLUGIN_KEY, true, store.read(PLUGIN_KEY, State.class));
    }

    /**
     * Runs both passes from rows that are already read and ignores their results.
     */
    void initialize(AutomationStore.ReadBatch state) throws SQLException {
        initialize(KEY, false, state.get(KEY, State.class));
        initialize(PLUGIN_KEY, true, state.get(PLUGIN_KEY, State.class));
    }

    /**
     * Returns true once the pass is complete. Returns false when the account is not the owner or a
     * write cannot be confirmed. A row that is already complete returns before any owner lookup.
     */
    private boolean initialize(String key, boolean plugin, AutomationStore.Snapshot<State> row) throws SQLException {
            if (row != null && row.value.complete) {
                return true;
            }
            AccountAccess owner = users.get().ownerAccess();
            if (!owner.isOwner()) {
                return false;
            }
            // First run: capture the creation time, cache minutes and version-check period so
            // every seeded task derives from the same values. The write has no expected row, and
            // the row is then read back to get the snapshot needed for the conditional update at
            // the end.
            if (row == null) {
                State first = new State();
                first.createdAt = System.currentTimeMillis();
                first.cacheMinutes = cacheMinutes(settings.getString("cache_timeout_minutes"));
                Integer upgradeValue = settings.upgradeWebSiteInfo().getAutoUpgradeVersion();
                // An unset auto-upgrade setting falls back to the DAY cycle.
                first.checkSeconds = AutoUpgradeVersionType.cycle(upgradeValue == null ? AutoUpgradeVersionType.DAY.getCycle() : upgradeValue).getCycle();
                store.writeAuthorized(key, null, first, owner);
                row = store.read(key, State.class);
                if (row == null) {
                    return false;
                }
            }
            // Checked again because the row read back may already have been completed by another
            // caller.
            if (row.value.complete) {
                return true;
            }
            for (AutomationModels.Definition definition : registry.definitions()) {
                // The boolean comparison selects the pass: the plugin pass takes only
                // plugins.trigger-schedules, and the default pass takes every other system type.
                if (definition.systemTask && plugin == "plugins.trigger-schedules".equals(definition.type)) {
                    // The owner must hold every action the definition requires. This runs before
                    // the existence check, so it applies even to tasks that are already seeded.
                    definition.requiredActions.forEach(action -> TaskAuthority.require(owner, action));
                    String id = systemId(definition.type);
                    // Deterministic ids make a re-run skip tasks that exist instead of duplicating
                    // them.
                    if (store.task(id) != null) continue;
                    StoredTask defaultTask = fresh(row.value, definition);
                    defaultTask.id = id;
                    // Owner id 0 marks a system task, which the dashboard reports as systemTask.
                    defaultTask.ownerId = 0;
                    defaultTask.revision = 1L;
                    defaultTask.executionActions = List.copyOf(definition.requiredActions);
                    store.insertDefaultTask(defaultTask, owner);
                    // The insert is confirmed by reading it back. An unconfirmed insert leaves the
                    // pass incomplete, so a later call retries it.
                    if (store.task(id) == null) {
                        return false;
                    }
                }
            }
            // Conditional write against the row read earlier. If another caller changed the row
            // first, the latest stored row decides the result.
            State mark = row.copy(State.class);
            mark.complete = true;
            if (store.writeAuthorized(key, row, mark, owner)) {
                return true;
            }
            AutomationStore.Snapshot<State> latest = store.read(key, State.class);
            return latest != null && latest.value.complete;
    }

    /**
     * The same type always gives the same id: a name-based UUID of the type's UTF-8 bytes, placed
     * after the owner-0 prefix.
     */
    static String systemId(String type) {
        return AutomationStore.ownerPrefix(0) + UUID.nameUUIDFromBytes(type.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Builds a task from a definition using the shared State values. Definitions with no default
     * schedule, or with a "once" schedule, are rejected.
     */
    private StoredTask fresh(State settings, AutomationModels.Definition definition) {
        if (definition.defaultSchedule == null || "once".equals(definition.defaultSchedule.kind)) {
            throw new IllegalStateException("automation.invalidDefinition");
        }
        StoredTask task = new StoredTask();
        task.name = definition.type;
        task.nameKey = definition.titleKey;
        task.type = definition.type;
        task.enabled = definition.enabledByDefault;
        task.createdAt = settings.createdAt;
        task.updatedAt = settings.createdAt;
        task.parameters = definition.defaultParameters.deepCopy();
        task.schedule = AutomationStore.JSON.fromJson(AutomationStore.JSON.toJson(definition.defaultSchedule), AutomationModels.Schedule.class);
        if ("site.refresh-cache".equals(task.type)) {
            task.schedule.intervalMinutes = settings.cacheMinutes;
        }
        if ("system.check-version".equals(task.type)) {
            // The check period in seconds becomes whole minutes, at least 1: 86400 gives 1440 and
            // 30 gives 1. The task stays enabled only if the period is positive.
            task.schedule.intervalMinutes = Math.max(1, settings.checkSeconds / 60);
            task.enabled = task.enabled & settings.checkSeconds > 0;
        }
        if ("interval".equals(task.schedule.kind)) {
            // Interval tasks start one interval after creation, so 5 minutes gives createdAt +
            // 300000 ms.
            task.schedule.at = settings.createdAt + task.schedule.intervalMinutes * 60_000L;
        }
        TaskSchedule.validate(task.schedule);
        task.nextRunAt = TaskSchedule.nextAfter(task.schedule, settings.createdAt);
        return task;
    }

    /**
     * Parses a minute count, rounding up and clamping to 1..525600: "2.3" gives 3 and "1e9" gives
     * 525600. Null, unparsable, non-finite, zero or negative input gives 5.
     */
    private static int cacheMinutes(String value) {
        try {
            double minutes = Double.parseDouble(value);
            if (!Double.isFinite(minutes) || minutes <= 0) return 5;
            return (int) Math.min(525_600, Math.max(1, Math.ceil(minutes)));
        } catch (NumberFormatException | NullPointerException e) {
            return 5;
        }
    }

    /**
     * Persisted progress of one pass; createdAt is in epoch milliseconds from the first run.
     */
    public static class State {
        public long createdAt;
        public int cacheMinutes;
        public int checkSeconds;
        public boolean complete;
    }
}

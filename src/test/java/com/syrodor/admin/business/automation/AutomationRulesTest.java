/*
 * Tests the automation module inside a running program that has an administrator. It covers
 * schedule arithmetic, revision checks on saved tasks, lease and timeout handling of runs,
 * per-action permissions on task types, and plugin schedules run through a plugin host. One
 * program is started for the whole class, and its automation plugin is stopped before the tests.
 * An editor account is inserted directly into the user table, and both accounts' access is
 * resolved the way their sessions would resolve it. One test builds its own service and engine
 * around a clock it moves by hand.
 */
package com.syrodor.admin.business.automation;

import com.google.gson.JsonObject;
import com.hibegin.common.dao.DAO;
import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.Running;
import com.syrodor.admin.business.exception.PermissionErrorException;
import com.syrodor.admin.data.repository.AccountIdentityRepository;
import com.syrodor.admin.web.di.account.AccountComponent;
import com.syrodor.admin.web.di.automation.AutomationComponent;
import com.syrodor.common.vo.AdminTokenVO;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import stubs.pluginhost.PluginHostStandIn;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** The rules the automation jobs rest on: schedules, revisions, leases and timeouts, and who may use which task. */
class AutomationRulesTest {
    private static Running running;
    private static AutomationComponent automation;
    private static AccountAccess owner;
    private static AccountAccess editor;

    @BeforeAll
    static void start() throws Exception {
        // withAdministrator sets the admin name and password only for this start, so the first
        // start creates user 1 as the owner.
        running = Running.withAdministrator();
        automation = running.get(AutomationComponent.class);
        automation.plugin().stop();
        // Inserted straight through the DAO with only a name and a role; the returned generated
        // key becomes the editor's id.
        int editorId = ((Number) new DAO(running.get(DataSourceWrapper.class)).insert(
                "INSERT INTO user (userName, role) VALUES (?, ?)", "ed", "editor")).intValue();
        owner = running.administrator();
        // Resolved through the same identity lookup as the administrator, with token version 0.
        editor = running.get(AccountComponent.class).identities().account(new AdminTokenVO(editorId, 0));
    }

    @AfterAll
    static void stop() {
        running.close();
    }

    /**
     * Turns a local date-time in the JVM's default zone into epoch milliseconds, so expectations
     * can be written as wall-clock times.
     */
    private static long at(String localDateTime) {
        return LocalDateTime.parse(localDateTime).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * Fills the fields that a schedule kind uses; callers pass null for the rest.
     */
    private static AutomationModels.Schedule schedule(String kind, Long at, Integer minutes, String time, List<Integer> days) {
        AutomationModels.Schedule schedule = new AutomationModels.Schedule();
        schedule.kind = kind;
        schedule.at = at;
        schedule.intervalMinutes = minutes;
        schedule.time = time;
        schedule.weekdays = days;
        return schedule;
    }

    /**
     * A one-off plan due at the given instant, with the fixed name "Task" and one text parameter.
     */
    private static AutomationModels.Plan plan(String type, long at) {
        AutomationModels.Plan plan = new AutomationModels.Plan();
        plan.type = type;
        plan.name = "Task";
        plan.schedule = schedule("once", at, null, null, null);
        plan.parameters.addProperty("text", "Note");
        return plan;
    }

    @Test
    void scheduleArithmetic() {
        long start = at("2026-03-04T10:00");
        // A once schedule yields its instant only when asked from strictly before it; from the
        // instant itself there is no next run (null).
        assertEquals(start, TaskSchedule.nextAfter(schedule("once", start, null, null, null), start - 1));
        assertNull(TaskSchedule.nextAfter(schedule("once", start, null, null, null), start));
        var interval = schedule("interval", start, 10, null, null);
        // Asked from before the start, an interval's first run is the start itself.
        assertEquals(start, TaskSchedule.nextAfter(interval, start - 60_000));
        // Runs fall on the start plus multiples of 10 minutes. From 10:25 the next one is 10:30,
        // and from exactly 10:20 it is also 10:30, so a run time is not its own next run.
        assertEquals(at("2026-03-04T10:30"), TaskSchedule.nextAfter(interval, at("2026-03-04T10:25")));
        assertEquals(at("2026-03-04T10:30"), TaskSchedule.nextAfter(interval, at("2026-03-04T10:20")));
        var daily = schedule("daily", null, null, "09:30", null);
        // From 10:00, today's 09:30 has passed, so the next is tomorrow's; from 08:00 it is
        // today's.
        assertEquals(at("2026-03-05T09:30"), TaskSchedule.nextAfter(daily, start));
        assertEquals(at("2026-03-04T09:30"), TaskSchedule.nextAfter(daily, at("2026-03-04T08:00")));
        // 2026-03-04 is a Wednesday; weekday 1 is Monday.
        assertEquals(at("2026-03-09T09:30"), TaskSchedule.nextAfter(schedule("weekly", null, null, "09:30", List.of(1)), start));
        // A weekly schedule with no weekdays can give no next time and is refused.
        assertThrows(IllegalArgumentException.class,
                () -> TaskSchedule.nextAfter(schedule("weekly", null, null, "09:30", List.of()), start));
    }

    @Test
    void aStaleRevisionIsRefused() throws Exception {
        AutomationService tasks = automation.tasks();
        // Due a day ahead, so the task cannot fire during the test; a newly saved task is at
        // revision 1.
        StoredTask saved = tasks.save(owner, plan("assistant.reminder", System.currentTimeMillis() + 86_400_000));
        AutomationModels.Plan change = plan("assistant.reminder", saved.schedule.at);
        change.id = saved.id;
        // Claims revision 1, the fresh task's revision; the save succeeds and moves the task to
        // revision 2.
        change.revision = 1L;
        assertEquals(2L, tasks.save(owner, change).revision);
        // Replaying the same change still claims revision 1, so it is refused; enabling and
        // deleting with revision 1 fail the same way.
        assertEquals("automation.taskChanged", assertThrows(IllegalStateException.class,
                () -> tasks.save(owner, change)).getMessage());
        assertEquals("automation.taskChanged", assertThrows(IllegalStateException.class,
                () -> tasks.setEnabled(owner, saved.id, 1, false)).getMessage());
        assertEquals("automation.taskChanged", assertThrows(IllegalStateException.class,
                () -> tasks.delete(owner, saved.id, 1)).getMessage());
    }

    @Test
    void aRunPastItsTimeIsUncertainAndAnExpiredLeaseIsRecovered() throws Exception {
        // A clock the test moves by hand; the service and the engine below read the time through
        // now::get.
        AtomicLong now = new AtomicLong(System.currentTimeMillis());
        // The work the slow task performs, set separately for each scenario.
        AtomicReference<Runnable> work = new AtomicReference<>();
        // A task type with a 10-second timeout whose only required action is the session action.
        ScheduledTaskProvider slow = new ScheduledTaskProvider() {
            public List<String> types() {
                return List.of("test.slow");
            }

            public List<AutomationModels.Definition> definitions() {
                var definition = new AutomationModels.Definition();
                definition.type = "test.slow";
                definition.timeoutSeconds = 10;
                definition.requiredActions = List.of(AccountAction.SESSION.getId());
                return List.of(definition);
            }

            // Parameters pass through unchanged.
            public JsonObject prepare(String type, JsonObject parameters, AccountAccess actor) {
                return parameters;
            }

            // Runs whatever work holds, then reports success; the work can move the clock or
            // throw.
            public AutomationModels.Result execute(String type, JsonObject parameters, TaskExecutionContext context) {
                work.get().run();
                return AutomationModels.Result.success("done");
            }
        };
        // A registry with only the slow provider, so this engine knows no other task type.
        TaskRegistry registry = new TaskRegistry(() -> List.of(slow));
        AutomationStore store = automation.store();
        TaskAuthority authority = new TaskAuthority(running.get(AccountComponent.class).identities(),
                () -> new AccountIdentityRepository(running.get(DataSourceWrapper.class)));
        // Uses the module's store but this registry and clock, so the results can be read back
        // through store.
        AutomationService tasks = new AutomationService(store, authority, registry, now::get);
        AutomationEngine engine = new AutomationEngine(store, authority, registry, now::get);

        // The run takes a minute though its task allows ten seconds.
        StoredTask late = tasks.save(owner, plan("test.slow", now.get() + 1_000));
        // Moves the clock 2 seconds, past the due time set 1 second after saving.
        now.addAndGet(2_000);
        // During execution the clock jumps 60 seconds, six times the 10-second timeout.
        work.set(() -> now.addAndGet(60_000));
        // The one due task runs in this tick, so its run id is the first one listed.
        String runId = engine.tick("internal", 120_000).runIds.get(0);
        // Although execute returned success, the clock shows the run overran its timeout, so the
        // run is recorded as uncertain.
        assertEquals("uncertain", store.run(runId).value.status);
        assertEquals("automation.executionUncertain", store.run(runId).value.errorCode);
        // After the uncertain run the task is left disabled.
        assertFalse(store.task(late.id).value.enabled);

        // The process dies during the run: the task stays held until its lease ends, then the run is recovered.
        StoredTask crashed = tasks.save(owner, plan("test.slow", now.get() + 1_000));
        now.addAndGet(2_000);
        // The work throws out of tick, leaving the run started but never finished, as a killed
        // process would.
        work.set(() -> {
            throw new AssertionError("the process died");
        });
        assertThrows(AssertionError.class, () -> engine.tick("internal", 120_000));
        // While the run is held, the task points at it as its active run.
        String held = store.task(crashed.id).value.activeRun.id;
        // Still held, so the next tick executes nothing and the run stays running.
        assertEquals(0, engine.tick("internal", 120_000).executed);
        assertEquals("running", store.run(held).value.status);
        // After 20 more seconds, twice the timeout, the next tick counts the held task as skipped
        // and recovers its run.
        now.addAndGet(20_000);
        assertEquals(1, engine.tick("internal", 120_000).skipped);
        // The recovered run is uncertain with automation.executionInterrupted, the task no longer
        // points at it, and the task is disabled.
        assertEquals("uncertain", store.run(held).value.status);
        assertEquals("automation.executionInterrupted", store.run(held).value.errorCode);
        assertNull(store.task(crashed.id).value.activeRun);
        assertFalse(store.task(crashed.id).value.enabled);
    }

    @Test
    void eachTaskTypeNeedsItsActions() throws Exception {
        AutomationService tasks = automation.tasks();
        // The types each account may use, in the order definitions returns them; both lists must
        // match exactly, order included.
        List<String> ownerTypes = tasks.definitions(owner).stream().map(d -> d.type).collect(Collectors.toList());
        List<String> editorTypes = tasks.definitions(editor).stream().map(d -> d.type).collect(Collectors.toList());
        assertEquals(List.of("assistant.reminder", "assistant.ai", "plugins.trigger-schedules", "article.publish", "site.refresh-cache",
                "system.check-version", "system.auto-upgrade", "system.cleanup-temporary"), ownerTypes);
        // The editor gets only the assistant and article types; the system, site and plugin types
        // are withheld.
        assertEquals(List.of("assistant.reminder", "assistant.ai", "article.publish"), editorTypes);

        // Creates the built-in system tasks, whose ids come from systemId, so the cache refresh
        // task can be addressed below.
        automation.defaults().initialize();
        String cache = AutomationDefaults.systemId("site.refresh-cache");
        // The editor may not run the system task, read the settings or change the owner's task;
        // each attempt throws PermissionErrorException.
        assertThrows(PermissionErrorException.class, () -> automation.engine().runNow(editor, cache, 1, 660_000));
        assertThrows(PermissionErrorException.class, () -> automation.settings().read(editor));
        StoredTask own = tasks.save(owner, plan("assistant.reminder", System.currentTimeMillis() + 86_400_000));
        assertThrows(PermissionErrorException.class, () -> tasks.setEnabled(editor, own.id, own.revision, false));
        // The owner's immediate run of the same task succeeds.
        assertEquals("success", automation.engine().runNow(owner, cache, 1, 660_000).status);
    }

    @Test
    void thePluginHostRunsThePluginsDueTasks() throws Exception {
        // A local plugin host on a free port, set up with "sitemap:60"; the trigger task reaches
        // it through SYRODOR_PLUGIN_HOST_URL.
        PluginHostStandIn host = PluginHostStandIn.start(0, "sitemap:60");
        System.setProperty("SYRODOR_PLUGIN_HOST_URL", "http://127.0.0.1:" + host.port());
        try {
            // Creates the plugin trigger system task.
            automation.defaults().initializePluginTrigger();
            String trigger = AutomationDefaults.systemId("plugins.trigger-schedules");
            AutomationModels.Run first = automation.engine().runNow(owner, trigger, 1, 660_000);
            assertEquals("success", first.status);
            // The first run reports one child result, sitemap, and it succeeded.
            assertEquals("sitemap", first.result.children.get(0).name);
            assertEquals("success", first.result.children.get(0).status);
            // Run again at once, it reports no children.
            assertEquals(List.of(), automation.engine().runNow(owner, trigger, 1, 660_000).result.children);
            host.stop();
            // With the host stopped, the run ends uncertain.
            assertEquals("uncertain", automation.engine().runNow(owner, trigger, 1, 660_000).status);
        } finally {
            // Cleared, and the host stopped, even when an assertion fails, so later tests do not
            // inherit the URL.
            System.clearProperty("SYRODOR_PLUGIN_HOST_URL");
            host.stop();
        }
    }
}

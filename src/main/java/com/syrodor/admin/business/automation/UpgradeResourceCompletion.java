/*
 * Finishes an "assistant" upgrade once its build is running. complete claims a time-limited lease
 * in the shared receipt with a conditional write, runs operations.synchronizeResources inside a
 * TaskExecutionContext whose fence re-checks that claim, stores phase "resources_synced", and then
 * finish marks the receipt "confirmed". After a failure the lease is cleared and the next attempt
 * is held back for one minute. recordRun keeps the linked automation run and its task's last
 * status in step with each of these stages.
 */
package com.syrodor.admin.business.automation;

import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.function.LongSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;

final class UpgradeResourceCompletion {

    private static final Logger LOGGER = Logger.getLogger(UpgradeResourceCompletion.class.getName());

    private final AutomationStore store;
    private final TaskAuthority authority;
    private final AutomaticUpgradeTaskProvider.Operations operations;
    private final LongSupplier clock;

    UpgradeResourceCompletion(
            AutomationStore store, TaskAuthority authority,
            AutomaticUpgradeTaskProvider.Operations operations, LongSupplier clock
    ) {
        this.store = store;
        this.authority = authority;
        this.operations = operations;
        this.clock = clock;
    }

    void complete(long budgetMillis) throws SQLException {
        // Convenience overload that reads the current receipt itself.
        complete(budgetMillis, store.read(AutomaticUpgradeTaskProvider.KEY,
                AutomaticUpgradeTaskProvider.Receipt.class));
    }

    void complete(long budgetMillis, AutomationStore.Snapshot<AutomaticUpgradeTaskProvider.Receipt> before)
            throws SQLException {
        // Only assistant receipts whose build id matches the running build are completed here.
        if (before == null || !"assistant".equals(before.value.source)
                || !installed(before.value)) {
            return;
        }
        AutomaticUpgradeTaskProvider.Receipt receipt = before.value;
        if ("confirmed".equals(receipt.state)) {
            return;
        }
        if ("resources_synced".equals(receipt.phase)) {
            // An earlier attempt already synced the resources but did not confirm; finish is
            // retried without syncing again.
            finish(before);
            return;
        }
        long now = clock.getAsLong();
        // Nothing is done when 5 s or less of budget remains, when another worker's lease is still
        // live, or before the retry delay set by a failure has passed.
        if (budgetMillis <= 5_000L || receipt.completionLeaseUntil > now || receipt.nextCompletionAt > now) {
            return;
        }
        AccountAccess actor = authority.siteActor().restrictActions(List.of(AccountAction.SYSTEM_MANAGE.getId()));
        TaskAuthority.require(actor, AccountAction.SYSTEM_MANAGE.getId());
        AutomaticUpgradeTaskProvider.Receipt claimed = before.copy(AutomaticUpgradeTaskProvider.Receipt.class);
        // A fresh completionId marks this claim; owned and the failure path compare against it to
        // tell this worker's claim from a later one.
        claimed.completionId = UUID.randomUUID().toString();
        // Lease = now + min(budget − 5000, 600000) ms. For example, a 20,000 ms budget gives a
        // 15,000 ms lease, and an hour's budget is capped at 10 minutes; addExact throws rather
        // than wrapping on overflow.
        claimed.completionLeaseUntil = Math.addExact(now, Math.min(budgetMillis - 5_000L, 10L * 60L * 1000L));
        claimed.resourceStartedAt = now;
        claimed.resourceFinishedAt = null;
        claimed.resourceStatus = "running";
        // Losing this conditional write means another worker claimed the receipt first, so this
        // call returns quietly.
        if (!store.writeAuthorized(AutomaticUpgradeTaskProvider.KEY, before, claimed, actor)) {
            return;
        }
        TaskExecutionContext context = new TaskExecutionContext(
                receipt.runId, actor, claimed.completionLeaseUntil, clock,
                () -> fence(claimed, actor));
        try {
            // The run is marked "submitted" with resources "running" before the work starts, so
            // its record shows the work in progress.
            recordRun(claimed, false);
            context.checkActive();
            operations.synchronizeResources(context);
            context.checkActive();
            // Re-read so the "resources_synced" write is based on the latest snapshot; owned
            // throws if the claim or build changed meanwhile.
            AutomationStore.Snapshot<AutomaticUpgradeTaskProvider.Receipt> current = owned(claimed);
            AutomaticUpgradeTaskProvider.Receipt synced = current.copy(AutomaticUpgradeTaskProvider.Receipt.class);
            synced.phase = "resources_synced";
            synced.resourceStatus = "success";
            synced.resourceFinishedAt = clock.getAsLong();
            if (!store.writeAuthorized(AutomaticUpgradeTaskProvider.KEY, current, synced, actor)) {
                throw new IllegalStateException("automation.executionExpired");
            }
            // A fresh read is needed because the write above replaced the snapshot held in
            // current.
            finish(store.read(AutomaticUpgradeTaskProvider.KEY, AutomaticUpgradeTaskProvider.Receipt.class));
        } catch (Exception error) {
            if (error instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            LOGGER.log(Level.WARNING, "Automatic upgrade resource completion failed: run=" + receipt.runId, error);
            AutomationStore.Snapshot<AutomaticUpgradeTaskProvider.Receipt> current = store.read(
                    AutomaticUpgradeTaskProvider.KEY, AutomaticUpgradeTaskProvider.Receipt.class);
            // Only the worker whose completionId is still stored records the failure; a receipt
            // that has moved on to synced or confirmed keeps its state.
            if (current == null || !Objects.equals(current.value.completionId, claimed.completionId)) {
                return;
            }
            if ("resources_synced".equals(current.value.phase)) {
                return;
            }
            if ("confirmed".equals(current.value.state)) {
                return;
            }
            AutomaticUpgradeTaskProvider.Receipt failed = current.copy(AutomaticUpgradeTaskProvider.Receipt.class);
            failed.resourceStatus = "failed";
            failed.resourceFinishedAt = clock.getAsLong();
            failed.completionLeaseUntil = 0L;
            // Clearing the lease and setting nextCompletionAt 60 s ahead lets a later complete
            // call claim the receipt again after that delay.
            failed.nextCompletionAt = clock.getAsLong() + 60_000L;
            if (store.write(AutomaticUpgradeTaskProvider.KEY, current, failed)) {
                // The run record is updated only if the failure write landed, and then shows
                // resources "failed" under status "submitted".
                recordRun(failed, false);
            }
        }
    }

    private boolean installed(AutomaticUpgradeTaskProvider.Receipt receipt) {
        return receipt.buildId != null && !receipt.buildId.isBlank()
                && receipt.buildId.equals(operations.currentBuildId());
    }

    /**
     * Returns the stored snapshot only while it still carries this run id and completionId and its
     * build is still installed; otherwise throws executionExpired.
     */
    private AutomationStore.Snapshot<AutomaticUpgradeTaskProvider.Receipt> owned(
            AutomaticUpgradeTaskProvider.Receipt expected
    ) throws SQLException {
        AutomationStore.Snapshot<AutomaticUpgradeTaskProvider.Receipt> current = store.read(
                AutomaticUpgradeTaskProvider.KEY, AutomaticUpgradeTaskProvider.Receipt.class);
        if (current == null || !Objects.equals(expected.runId, current.value.runId)
                || !Objects.equals(expected.completionId, current.value.completionId)
                || !installed(current.value)) {
            throw new IllegalStateException("automation.executionExpired");
        }
        return current;
    }

    private void fence(AutomaticUpgradeTaskProvider.Receipt expected, AccountAccess actor) throws SQLException {
        // Besides ownership, the stored lease must not have passed; the actor's rights are then
        // checked again.
        if (owned(expected).value.completionLeaseUntil <= clock.getAsLong()) {
            throw new IllegalStateException("automation.executionExpired");
        }
        authority.revalidateExecution(actor);
        TaskAuthority.require(actor, AccountAction.SYSTEM_MANAGE.getId());
    }

    /**
     * The run is recorded as successful before the receipt is confirmed. The confirming write is
     * conditional and its result is not checked, so if it loses a race the receipt stays
     * "resources_synced" and a later complete call calls finish again.
     */
    private void finish(AutomationStore.Snapshot<AutomaticUpgradeTaskProvider.Receipt> current) throws SQLException {
        if (current == null || !installed(current.value)
                || !"resources_synced".equals(current.value.phase)) {
            return;
        }
        recordRun(current.value, true);
        AutomaticUpgradeTaskProvider.Receipt confirmed =
                current.copy(AutomaticUpgradeTaskProvider.Receipt.class);
        confirmed.state = "confirmed";
        confirmed.completionLeaseUntil = 0L;
        confirmed.nextCompletionAt = 0L;
        store.write(AutomaticUpgradeTaskProvider.KEY, current, confirmed);
    }

    /**
     * Up to three attempts to replace the run record; a run already at "success" is not rewritten,
     * but its task is still released and updated.
     */
    private void recordRun(AutomaticUpgradeTaskProvider.Receipt receipt, boolean complete) throws SQLException {
        for (int attempt = 0; attempt < 3; attempt++) {
            AutomationStore.Snapshot<AutomationModels.Run> row = store.run(receipt.runId);
            if (row == null) {
                // A missing run record means the run this receipt points to no longer exists.
                throw new IllegalStateException("automation.runChanged");
            }
            AutomationModels.Run run = row.value;
            if (!"success".equals(run.status)) {
                run = row.copy(AutomationModels.Run.class);
                run.status = complete ? "success" : "submitted";
                run.errorCode = null;
                run.finishedAt = clock.getAsLong();
                run.result = result(receipt, complete);
                if (!store.replaceRun(row, run)) {
                    // The run changed between read and replace; the next attempt re-reads it.
                    continue;
                }
            }
            AutomationEngine.release(store, clock, run.taskId, run);
            for (int update = 0; update < 3; update++) {
                AutomationStore.Snapshot<StoredTask> task = store.task(run.taskId);
                // The task is updated only while no other run is active on it and its lastRunAt
                // still equals this run's start, so a newer run's status is not overwritten.
                if (task == null || task.value.activeRun != null
                        || !Objects.equals(task.value.lastRunAt, run.startedAt)) {
                    break;
                }
                StoredTask next = task.copy(StoredTask.class);
                next.lastStatus = run.status;
                if (complete && next.enabled && next.nextRunAt != null
                        && next.nextRunAt <= clock.getAsLong()) {
                    // After confirmation, a due schedule is advanced from now; a schedule with no
                    // next time disables the task.
                    next.nextRunAt = TaskSchedule.nextAfter(next.schedule, clock.getAsLong());
                    if (next.nextRunAt == null) {
                        next.enabled = false;
                    }
                }
                if (store.replaceTask(task, next, null)) {
                    break;
                }
            }
            return;
        }
        throw new IllegalStateException("automation.runChanged");
    }

    /**
     * Builds the run result with two steps: "installed", always successful, and "resources", taken
     * from the receipt; the overall status is "success" only when complete.
     */
    static AutomationModels.Result result(
            AutomaticUpgradeTaskProvider.Receipt receipt, boolean complete
    ) {
        AutomationModels.Result result = AutomationModels.Result.success(complete
                ? "admin.assistant.upgrade.status.confirmed"
                : "admin.assistant.upgrade.status.resourcesPending");
        result.status = complete ? "success" : "submitted";
        result.notifyOwner = complete;
        result.text = receipt.version;
        result.externalRunId = receipt.runId;
        result.actionPath = "/upgrade";
        AutomationModels.ChildResult installed = new AutomationModels.ChildResult();
        installed.id = "installed";
        installed.nameKey = "admin.assistant.upgrade.installedStep";
        installed.status = "success";
        installed.messageKey = "admin.assistant.upgrade.status.installed";
        installed.text = receipt.version;
        AutomationModels.ChildResult resources = new AutomationModels.ChildResult();
        resources.id = "resources";
        resources.nameKey = "admin.assistant.upgrade.resourcesStep";
        // A receipt with no resource status is shown as "running"; "success" and "failed" get
        // their own message keys, and any other value uses the pending message.
        resources.status = Objects.toString(receipt.resourceStatus, "running");
        resources.messageKey = "success".equals(resources.status)
                ? "admin.assistant.upgrade.status.resourcesSynced"
                : "failed".equals(resources.status)
                ? "admin.assistant.upgrade.status.resourcesFailed" : "admin.assistant.upgrade.status.resourcesPending";
        resources.startedAt = receipt.resourceStartedAt;
        resources.finishedAt = receipt.resourceFinishedAt;
        result.children = List.of(installed, resources);
        return result;
    }
}

/*
 * Coordinates manual upgrades through one shared receipt stored under
 * AutomaticUpgradeTaskProvider.KEY, and reports that receipt to callers who hold the SYSTEM_MANAGE
 * action. claimManual writes a new "manual" receipt only when there is no unfinished receipt, when
 * the same request is repeated, or when the caller names the current run and canRetry allows
 * replacing it. finish and observe later move that receipt's phase to "submitted" or "uncertain".
 * Every write is conditional on the snapshot just read, so a writer that loses a race re-reads or
 * gives up instead of overwriting. A receipt is complete when its state is "confirmed", or when it
 * is manual and its build id equals the running build.
 */
package com.syrodor.admin.business.automation;

import com.syrodor.common.vo.Version;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;
import com.syrodor.updater.spi.UpdateTask;
import com.syrodor.util.BlogBuildInfoUtil;

import jakarta.inject.Inject;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.function.LongSupplier;
import java.util.function.Supplier;

public final class UpgradeExecutionCoordinator {

    /**
     * Chosen once per class load and stamped into each manual receipt, so canRetry can tell a
     * receipt written by a different process run from one written by this one.
     */
    private static final String RUNTIME_ID = UUID.randomUUID().toString();
    /**
     * 30 minutes, that is 1,800,000 ms, after startedAt; past this, stale unfinished receipts may
     * become retryable under the rules in canRetry.
     */
    static final long REVIEW_AFTER_MILLIS = 30L * 60L * 1000L;

    private final AutomationStore store;
    private final TaskAuthority authority;
    private final LongSupplier clock;
    /**
     * Supplies the running build id that installed compares against; the public constructor wires
     * in BlogBuildInfoUtil.getBuildId and wall-clock milliseconds.
     */
    private final Supplier<String> currentBuild;

    @Inject
    public UpgradeExecutionCoordinator(AutomationStore store, TaskAuthority authority) {
        this(store, authority, System::currentTimeMillis, BlogBuildInfoUtil::getBuildId);
    }

    UpgradeExecutionCoordinator(
            AutomationStore store, TaskAuthority authority, LongSupplier clock, Supplier<String> currentBuild
    ) {
        this.store = store;
        this.authority = authority;
        this.clock = clock;
        this.currentBuild = currentBuild;
    }

    public View view(AccountAccess actor) throws SQLException {
        // The actor is re-resolved through the authority before the permission check, so the check
        // uses its current rights rather than the ones passed in.
        actor = authority.current(actor);
        TaskAuthority.require(actor, AccountAction.SYSTEM_MANAGE.getId());
        AutomationStore.Snapshot<AutomaticUpgradeTaskProvider.Receipt> row =
                store.read(AutomaticUpgradeTaskProvider.KEY, AutomaticUpgradeTaskProvider.Receipt.class);
        // Returns null when no receipt has ever been stored.
        return row == null ? null : view(row.value, actor);
    }

    public View refresh(AccountAccess actor, TaskStatus status) throws SQLException {
        actor = authority.current(actor);
        TaskAuthority.require(actor, AccountAction.SYSTEM_MANAGE.getId());
        AutomationStore.Snapshot<AutomaticUpgradeTaskProvider.Receipt> row =
                store.read(AutomaticUpgradeTaskProvider.KEY, AutomaticUpgradeTaskProvider.Receipt.class);
        // Only an unfinished manual receipt with an external request id is polled; in every other
        // case the method just returns the current view.
        if (row != null && "manual".equals(row.value.source)
                && !complete(row.value) && row.value.externalRequestId != null) {
            UpdateTask task;
            try {
                task = status.get(row.value.externalRequestId);
            } catch (Exception unavailable) {
                // When the status cannot be fetched, the stored receipt is left unchanged.
                if (unavailable instanceof InterruptedException) {
                    // Restores the interrupt flag that catching InterruptedException cleared, so
                    // callers can still see the interruption.
                    Thread.currentThread().interrupt();
                }
                return view(actor);
            }
            observe(task);
        }
        return view(actor);
    }

    /**
     * Marks the current manual installation claim uncertain when a matching update task has failed.
     * The task identity is checked again on every retry of the conditional write.
     */
    public void observe(UpdateTask task) throws SQLException {
        if (task == null || !task.failed()) {
            return;
        }
        // Up to three read-then-write rounds; each round re-reads because the conditional write
        // fails if the receipt changed after it was read.
        for (int attempt = 0; attempt < 3; attempt++) {
            AutomationStore.Snapshot<AutomaticUpgradeTaskProvider.Receipt> current =
                    store.read(AutomaticUpgradeTaskProvider.KEY, AutomaticUpgradeTaskProvider.Receipt.class);
            if (current == null) {
                return;
            }
            AutomaticUpgradeTaskProvider.Receipt receipt = current.value;
            // Any mismatch in request id, version, build or channel means the failed task belongs
            // to another claim, and a receipt that is already "uncertain" is left alone so its
            // finishedAt is kept.
            if (!"manual".equals(receipt.source) || complete(receipt)
                    || receipt.externalRequestId == null
                    || !Objects.equals(receipt.externalRequestId, task.id)
                    || !Objects.equals(receipt.version, task.version)
                    || !Objects.equals(receipt.buildId, task.buildId)
                    || !Objects.equals(receipt.channel, task.channel)
                    || "uncertain".equals(receipt.phase)) {
                return;
            }
            AutomaticUpgradeTaskProvider.Receipt next = current.copy(AutomaticUpgradeTaskProvider.Receipt.class);
            next.phase = "uncertain";
            next.finishedAt = clock.getAsLong();
            if (store.write(AutomaticUpgradeTaskProvider.KEY, current, next)) {
                return;
            }
        }
        // Reached only after three conditional writes were all beaten by concurrent changes.
        throw new IllegalStateException("automation.upgrade.unconfirmed");
    }

    public AutomaticUpgradeTaskProvider.Receipt claimManual(
            AccountAccess actor, Version target, String requestId, String channel, String reviewedExecutionId
    ) throws SQLException {
        actor = authority.current(actor);
        TaskAuthority.require(actor, AccountAction.SYSTEM_MANAGE.getId());
        // A target without a non-blank build id is rejected, because completion is judged by
        // matching that build id.
        if (target == null || target.getBuildId() == null || target.getBuildId().isBlank()) {
            throw new IllegalArgumentException("automation.upgrade.targetUnknown");
        }
        AutomationStore.Snapshot<AutomaticUpgradeTaskProvider.Receipt> before =
                store.read(AutomaticUpgradeTaskProvider.KEY, AutomaticUpgradeTaskProvider.Receipt.class);
        if (before != null && !complete(before.value)) {
            AutomaticUpgradeTaskProvider.Receipt previous = before.value;
            // Repeating the same request for the same build, version and channel returns the
            // existing receipt without writing, so a resubmitted call does not create a second
            // run.
            if (requestId != null && "manual".equals(previous.source)
                    && requestId.equals(previous.externalRequestId)
                    && Objects.equals(target.getBuildId(), previous.buildId)
                    && Objects.equals(target.getVersion(), previous.version)
                    && Objects.equals(channel, previous.channel)) {
                return previous;
            }
            // Replacing an unfinished receipt requires the caller to quote its runId as
            // reviewedExecutionId, and canRetry must agree; otherwise Conflict reports the
            // blocking execution.
            if (!Objects.equals(previous.runId, reviewedExecutionId) || !canRetry(previous, actor)) {
                throw new Conflict(view(previous, actor));
            }
        } else if (reviewedExecutionId != null
                && (before == null || !Objects.equals(before.value.runId, reviewedExecutionId))) {
            // When nothing unfinished is stored, a reviewedExecutionId is accepted only if it
            // names the stored, completed run; naming another run, or any run when nothing is
            // stored, conflicts.
            throw new Conflict(before == null ? null : view(before.value, actor));
        }

        AutomaticUpgradeTaskProvider.Receipt receipt = new AutomaticUpgradeTaskProvider.Receipt();
        // The run id is the owner prefix, then a time key, then "." and a random UUID.
        receipt.runId = AutomationStore.ownerPrefix(actor.getUserId())
                + AutomationStore.timeKey(clock.getAsLong()) + "." + UUID.randomUUID();
        receipt.ownerId = actor.getUserId();
        receipt.buildId = target.getBuildId();
        receipt.version = target.getVersion();
        receipt.source = "manual";
        receipt.state = "pending";
        receipt.phase = "running";
        receipt.externalRequestId = requestId;
        receipt.startedAt = clock.getAsLong();
        receipt.channel = channel;
        receipt.runtimeId = RUNTIME_ID;
        // The write is conditional on the snapshot read above; if another claim landed first,
        // Conflict carries the view of whatever is stored now.
        if (!store.writeAuthorized(AutomaticUpgradeTaskProvider.KEY, before, receipt, actor)) {
            throw new Conflict(view(actor));
        }
        return receipt;
    }

    /**
     * Settles the phase of the given run only while it is still the stored receipt;
     * submitted=false records "uncertain". A completed or already uncertain receipt is not
     * touched.
     */
    public void finish(AutomaticUpgradeTaskProvider.Receipt receipt, boolean submitted) throws SQLException {
        for (int attempt = 0; attempt < 3; attempt++) {
            AutomationStore.Snapshot<AutomaticUpgradeTaskProvider.Receipt> current =
                    store.read(AutomaticUpgradeTaskProvider.KEY, AutomaticUpgradeTaskProvider.Receipt.class);
            if (current == null || !Objects.equals(receipt.runId, current.value.runId)) {
                return;
            }
            if (complete(current.value) || "uncertain".equals(current.value.phase)) {
                return;
            }
            AutomaticUpgradeTaskProvider.Receipt next = current.copy(AutomaticUpgradeTaskProvider.Receipt.class);
            next.phase = submitted ? "submitted" : "uncertain";
            next.finishedAt = clock.getAsLong();
            if (store.write(AutomaticUpgradeTaskProvider.KEY, current, next)) {
                return;
            }
        }
        throw new IllegalStateException("automation.upgrade.unconfirmed");
    }

    private View view(AutomaticUpgradeTaskProvider.Receipt receipt, AccountAccess actor) throws SQLException {
        View view = new View();
        view.id = receipt.runId;
        // A receipt with no source is shown as "assistant".
        view.source = Objects.toString(receipt.source, "assistant");
        view.version = receipt.version;
        view.buildId = receipt.buildId;
        view.startedAt = receipt.startedAt;
        view.confirmed = complete(receipt);
        view.canRetry = !view.confirmed && canRetry(receipt, actor);
        // For example, an unconfirmed manual receipt in phase "uncertain" shows "needs_review",
        // while one still running in this process shows "pending".
        view.state = view.confirmed ? "confirmed" : view.canRetry ? "needs_review" : "pending";
        return view;
    }

    /**
     * "&&" binds tighter than "||" here. A manual receipt is retryable at once when "uncertain",
     * and otherwise only after 30 minutes if it was "submitted" or written by another process run.
     * For example, a "running" receipt that is 31 minutes old is retryable only after a restart.
     * Other sources consult the stored run record instead.
     */
    private boolean canRetry(AutomaticUpgradeTaskProvider.Receipt receipt, AccountAccess actor) throws SQLException {
        TaskAuthority.require(actor, AccountAction.SYSTEM_MANAGE.getId());
        if (installed(receipt) || "confirmed".equals(receipt.state)) {
            return false;
        }
        if ("manual".equals(receipt.source)) {
            return "uncertain".equals(receipt.phase)
                    || clock.getAsLong() - receipt.startedAt > REVIEW_AFTER_MILLIS
                    && ("submitted".equals(receipt.phase)
                    || !Objects.equals(receipt.runtimeId, RUNTIME_ID));
        }
        // A non-manual receipt is retryable only if its run has finished with "uncertain" or
        // "needs_attention", or with "submitted" more than 30 minutes after the receipt started.
        AutomationStore.Snapshot<AutomationModels.Run> run = store.run(receipt.runId);
        return run != null && run.value.finishedAt != null && (List.of(
                "uncertain", "needs_attention").contains(run.value.status)
                || "submitted".equals(run.value.status)
                && clock.getAsLong() - receipt.startedAt > REVIEW_AFTER_MILLIS);
    }

    private boolean installed(AutomaticUpgradeTaskProvider.Receipt receipt) {
        // A null or blank build id never counts as installed, even if the running build id is also
        // blank.
        return receipt.buildId != null && !receipt.buildId.isBlank()
                && receipt.buildId.equals(currentBuild.get());
    }

    private boolean complete(AutomaticUpgradeTaskProvider.Receipt receipt) {
        return "confirmed".equals(receipt.state)
                || "manual".equals(receipt.source) && installed(receipt);
    }

    @FunctionalInterface
    public interface TaskStatus {
        /**
         * May throw; refresh treats any exception as "status unavailable" and leaves the receipt
         * unchanged.
         */
        UpdateTask get(String requestId) throws Exception;
    }

    /**
     * Read-only summary of a receipt for callers; state is one of "confirmed", "needs_review" or
     * "pending".
     */
    public static final class View {
        public String id;
        public String source;
        public String version;
        public String buildId;
        public String state;
        public long startedAt;
        public boolean confirmed;
        public boolean canRetry;
    }

    public static final class Conflict extends IllegalStateException {
        /**
         * The execution that blocked the claim; null when no receipt is stored.
         */
        public final View execution;

        Conflict(View execution) {
            super("automation.upgrade.pending");
            this.execution = execution;
        }
    }
}

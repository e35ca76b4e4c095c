/*
 * Provides the system task "system.auto-upgrade". The task checks whether a newer build exists on
 * the configured channel and submits an online upgrade through the Operations interface. A single
 * Receipt stored under KEY tracks the latest submission. execute reads the receipt to avoid
 * submitting twice, then writes a new pending receipt through writeAuthorized, passing the
 * snapshot it read earlier, before it submits. awaitingCompletion, recover and canRetry decide by
 * comparing the receipt's build id with the build currently installed. Every entry point that acts
 * requires the SYSTEM_MANAGE action.
 */
package com.syrodor.admin.business.automation;

import com.google.gson.JsonObject;
import com.syrodor.business.rest.response.PreCheckVersionResponse;
import com.syrodor.common.vo.Version;
import com.syrodor.data.security.AccountAccess;
import com.syrodor.data.security.AccountAction;
import com.syrodor.data.util.LockManager;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;
import java.util.function.LongSupplier;

public final class AutomaticUpgradeTaskProvider implements ScheduledTaskProvider {
    /**
     * One storage key is shared by all runs, so at any time only one upgrade receipt exists.
     */
    static final String KEY = LockManager.storageKey("upgrade");
    private final AutomationStore store;
    private final Operations operations;
    private final LongSupplier clock;

    /**
     * Operations supplies the environment-dependent steps: availability, the channel, the current
     * build id, the version check, the submission and the resource synchronisation.
     */
    public interface Operations {
        boolean available();

        String channel();

        String currentBuildId();

        PreCheckVersionResponse check();

        boolean submit(Version version, TaskExecutionContext context) throws Exception;

        void synchronizeResources(TaskExecutionContext context) throws Exception;
    }

    public AutomaticUpgradeTaskProvider(AutomationStore store, Operations operations, LongSupplier clock) {
        this.store = store;
        this.operations = operations;
        this.clock = clock;
    }

    @Override
    public List<String> types() {
        return List.of("system.auto-upgrade");
    }

    @Override
    public List<AutomationModels.Definition> systemDefinitions() {
        return List.of(identityDefinition());
    }

    private static AutomationModels.Definition identityDefinition() {
        AutomationModels.Definition definition = new AutomationModels.Definition();
        definition.type = "system.auto-upgrade";
        definition.titleKey = "admin.assistant.upgrade.title";
        definition.descriptionKey = "admin.assistant.upgrade.description";
        definition.category = "maintenance";
        definition.systemTask = true;
        definition.enabledByDefault = false;
        definition.requiredActions = List.of(AccountAction.SYSTEM_MANAGE.getId());
        return definition;
    }

    @Override
    public List<AutomationModels.Definition> definitions() {
        AutomationModels.Definition definition = identityDefinition();
        // A run of this task is allowed 600 seconds.
        definition.timeoutSeconds = 600;
        definition.available = operations.available();
        definition.unavailableReasonKey = "admin.assistant.upgrade.status.unsupported";
        AutomationModels.Field retry = new AutomationModels.Field();
        retry.name = "retryUnconfirmed";
        retry.type = "boolean";
        retry.requiresConfirmation = true;
        retry.labelKey = "admin.assistant.upgrade.retry";
        AutomationModels.Field channel = new AutomationModels.Field();
        channel.name = "channel";
        channel.type = "text";
        channel.labelKey = "admin.assistant.upgrade.channel";
        channel.required = true;
        channel.readOnly = true;
        // The retry field is offered only while the stored receipt passes canRetry. Because this
        // reads the store, listing definitions can throw IllegalStateException on a database
        // error.
        definition.fields = retryAvailable() ? List.of(channel, retry) : List.of(channel);
        // The channel defaults to the current channel and is read-only, and prepare rejects any
        // other value.
        definition.defaultParameters.addProperty("channel", operations.channel());
        definition.defaultSchedule = new AutomationModels.Schedule();
        definition.defaultSchedule.kind = "daily";
        definition.defaultSchedule.time = "03:00";
        return List.of(definition);
    }

    @Override
    public JsonObject prepare(String type, JsonObject parameters, AccountAccess actor) throws SQLException {
        TaskAuthority.require(actor, AccountAction.SYSTEM_MANAGE.getId());
        if (!operations.available()) {
            throw new IllegalArgumentException("automation.taskUnavailable");
        }
        // The channel must be a JSON string equal to the current channel. A task saved with
        // channel A fails here once operations report channel B.
        if (!parameters.has("channel") || !parameters.get("channel").isJsonPrimitive()
                || !parameters.getAsJsonPrimitive("channel").isString()
                || !operations.channel().equals(parameters.get("channel").getAsString())) {
            throw new IllegalArgumentException("automation.upgrade.channelChanged");
        }
        JsonObject result = new JsonObject();
        result.addProperty("channel", parameters.get("channel").getAsString());
        // retryUnconfirmed must be a boolean. When it is true, it is accepted only if the current
        // receipt can be retried, and that receipt's runId is stored as retryReceiptId; execute
        // later checks this id so the retry applies only to that submission. When it is false, no
        // retry key is added.
        if (parameters.has("retryUnconfirmed")) {
            if (!parameters.get("retryUnconfirmed").isJsonPrimitive()
                    || !parameters.getAsJsonPrimitive("retryUnconfirmed").isBoolean()) {
                throw new IllegalArgumentException("automation.invalidParameters");
            }
            if (parameters.get("retryUnconfirmed").getAsBoolean()) {
                AutomationStore.Snapshot<Receipt> receipt = store.read(KEY, Receipt.class);
                if (receipt == null || !canRetry(receipt.value)) {
                    throw new IllegalArgumentException("automation.upgrade.retryUnavailable");
                }
                result.addProperty("retryReceiptId", receipt.value.runId);
            }
        }
        return result;
    }

    @Override
    public boolean awaitingCompletion(String type, JsonObject parameters) throws SQLException {
        AutomationStore.Snapshot<Receipt> receipt = store.read(KEY, Receipt.class);
        // Reports true for a receipt created by the assistant that is not yet confirmed but whose
        // build is already installed.
        return receipt != null && "assistant".equals(receipt.value.source)
                && !"confirmed".equals(receipt.value.state)
                && installed(receipt.value);
    }

    @Override
    public AutomationModels.Result execute(String type, JsonObject parameters, TaskExecutionContext context) throws Exception {
        // checkActive is repeated before each slow or side-effecting step: the version check, the
        // receipt write and the submission.
        context.checkActive();
        TaskAuthority.require(context.actor(), AccountAction.SYSTEM_MANAGE.getId());
        if (!operations.available()) {
            return attention("unsupported");
        }
        // The channel is compared again at run time, and once more after check, because it may
        // change after prepare.
        if (!Objects.equals(parameters.get("channel").getAsString(), operations.channel())) {
            return attention("channelChanged");
        }
        AutomationStore.Snapshot<Receipt> before = store.read(KEY, Receipt.class);
        // An unconfirmed receipt stops a new submission, except a manual receipt whose build is
        // already installed, which falls through to a fresh check. If a non-manual receipt's build
        // is installed, its completion result is returned. Otherwise a non-retry run reports
        // "unconfirmed" once the receipt is more than 30 minutes old, and reports it as still
        // submitted before that. For example, a receipt started 40 minutes ago (2,400,000 ms)
        // gives "unconfirmed", while one started 10 minutes ago gives "submitted".
        if (before != null && !"confirmed".equals(before.value.state)
                && (!"manual".equals(before.value.source) || !installed(before.value))) {
            Receipt previous = before.value;
            if (installed(previous)) {
                return UpgradeResourceCompletion.result(previous, false);
            }
            // A retry needs the runId that prepare recorded to match, and canRetry must still hold
            // at execution time.
            boolean retry = parameters.has("retryReceiptId")
                    && previous.runId.equals(parameters.get("retryReceiptId").getAsString())
                    && canRetry(previous);
            if (!retry) {
                // an unconfirmed submission older than 30 minutes needs attention
                return clock.getAsLong() - previous.startedAt > UpgradeExecutionCoordinator.REVIEW_AFTER_MILLIS
                        ? attention("unconfirmed") : submitted(previous);
            }
        }
        final PreCheckVersionResponse check;
        try {
            check = operations.check();
        } catch (RuntimeException error) {
            AutomationModels.Result failed = AutomationModels.Result.success("admin.assistant.version.error.failed");
            failed.status = "failed";
            return failed;
        }
        context.checkActive();
        if (!Objects.equals(parameters.get("channel").getAsString(), operations.channel())) {
            return attention("channelChanged");
        }
        if (!Boolean.TRUE.equals(check.getUpgrade())) {
            return AutomationModels.Result.success("admin.assistant.version.status.current");
        }
        if (!Boolean.TRUE.equals(check.getOnlineUpgradable())) {
            return attention("unsupported");
        }
        // A backup that requires risk acceptance is left for the administrator to review rather
        // than submitted automatically.
        if (check.getBackupProtection() != null && Boolean.TRUE.equals(check.getBackupProtection().getRequiresRiskAcceptance())) {
            return attention("backupReview");
        }
        Version version = check.getVersion();
        if (version == null || version.getBuildId() == null || version.getBuildId().isBlank()) {
            return attention("targetUnknown");
        }
        // If the target build is already installed, the run ends as current and no receipt is
        // written.
        if (version.getBuildId().equals(operations.currentBuildId())) {
            return AutomationModels.Result.success("admin.assistant.version.status.current");
        }
        Receipt receipt = new Receipt();
        receipt.runId = context.runId();
        receipt.ownerId = context.actor().getUserId();
        receipt.buildId = version.getBuildId();
        receipt.version = version.getVersion();
        receipt.startedAt = clock.getAsLong();
        receipt.state = "pending";
        receipt.source = "assistant";
        // If the receipt cannot be written, nothing is submitted and the run reports "pending".
        if (!store.writeAuthorized(KEY, before, receipt, context.actor())) {
            return attention("pending");
        }
        context.checkActive();
        boolean accepted = operations.submit(version, context);
        // A rejected submission leaves the pending receipt in place, so later runs take the
        // unconfirmed branch above.
        return accepted ? submitted(receipt) : attention("unconfirmed");
    }

    @Override
    public AutomationModels.Result recover(String type, JsonObject parameters, String runId, AccountAccess actor) throws SQLException {
        TaskAuthority.require(actor, AccountAction.SYSTEM_MANAGE.getId());
        AutomationStore.Snapshot<Receipt> receipt = store.read(KEY, Receipt.class);
        // Returns a completion result only when the receipt belongs to this run, its build is
        // installed and its state is confirmed; in every other case it returns null.
        return receipt != null && receipt.value.runId.equals(runId) && installed(receipt.value) && "confirmed".equals(receipt.value.state)
                ? UpgradeResourceCompletion.result(receipt.value, true) : null;
    }

    private boolean retryAvailable() {
        try {
            AutomationStore.Snapshot<Receipt> receipt = store.read(KEY, Receipt.class);
            return receipt != null && canRetry(receipt.value);
        } catch (SQLException error) {
            throw new IllegalStateException("Unable to read automatic upgrade retry state", error);
        }
    }

    /**
     * A receipt can be retried only if the assistant created it, its build is not installed and it
     * is unconfirmed. Its run must also have finished as uncertain or needs_attention, or as
     * submitted more than 30 minutes after startedAt. A submitted run that finished 20 minutes
     * after startedAt cannot be retried yet.
     */
    private boolean canRetry(Receipt receipt) throws SQLException {
        if (!"assistant".equals(receipt.source) || installed(receipt) || "confirmed".equals(receipt.state)) {
            return false;
        }
        AutomationStore.Snapshot<AutomationModels.Run> run = store.run(receipt.runId);
        return run != null && run.value.finishedAt != null && (List.of("uncertain", "needs_attention").contains(run.value.status)
                || "submitted".equals(run.value.status)
                && clock.getAsLong() - receipt.startedAt > UpgradeExecutionCoordinator.REVIEW_AFTER_MILLIS);
    }

    /**
     * A blank or missing build id never counts as installed.
     */
    private boolean installed(Receipt receipt) {
        return receipt.buildId != null && !receipt.buildId.isBlank()
                && receipt.buildId.equals(operations.currentBuildId());
    }

    public void completeInstalled(TaskAuthority authority, long budgetMillis) throws SQLException {
        new UpgradeResourceCompletion(store, authority, operations, clock).complete(budgetMillis);
    }

    /**
     * This overload hands over a receipt snapshot the caller has already read, instead of having
     * the completion read it.
     */
    public void completeInstalled(TaskAuthority authority, long budgetMillis, AutomationStore.Snapshot<Receipt> receipt) throws SQLException {
        new UpgradeResourceCompletion(store, authority, operations, clock).complete(budgetMillis, receipt);
    }

    /**
     * The submitted result shows the target version as its text and the receipt's runId as the
     * external run id.
     */
    private static AutomationModels.Result submitted(Receipt receipt) {
        AutomationModels.Result result = AutomationModels.Result.success("admin.assistant.upgrade.status.submitted");
        result.status = "submitted";
        result.text = receipt.version;
        result.externalRunId = receipt.runId;
        result.actionPath = "/upgrade";
        return result;
    }

    private static AutomationModels.Result attention(String reason) {
        AutomationModels.Result result = AutomationModels.Result.attention("admin.assistant.upgrade.status." + reason);
        result.actionPath = "/upgrade";
        return result;
    }

    /**
     * execute fills runId, ownerId, buildId, version, startedAt, state and source; this class
     * never writes the remaining fields.
     */
    public static class Receipt {
        public String runId;
        public int ownerId;
        public String buildId;
        public String version;
        public String state;
        public String source;
        public String phase;
        public String externalRequestId;
        public String channel;
        public String runtimeId;
        public Long finishedAt;
        public long startedAt;
        public String completionId;
        public long completionLeaseUntil;
        public long nextCompletionAt;
        public String resourceStatus;
        public Long resourceStartedAt;
        public Long resourceFinishedAt;
    }
}

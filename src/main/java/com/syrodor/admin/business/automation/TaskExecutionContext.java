package com.syrodor.admin.business.automation;

import com.syrodor.admin.business.audit.AdminAuditContext;
import com.syrodor.data.security.AccountAccess;

import java.util.function.LongSupplier;

/**
 * One run of a task as its provider sees it: the run, the account it runs as, the time left, and the check that the
 * run still holds its task.
 */
public final class TaskExecutionContext {
    private final String runId;
    private final AccountAccess actor;
    private final long deadlineMillis;
    private final LongSupplier clock;
    private final Check active;
    private final Progress progress;

    public TaskExecutionContext(String runId, AccountAccess actor, long deadlineMillis, LongSupplier clock, Check active) {
        this(runId, actor, deadlineMillis, clock, active, null);
    }

    public TaskExecutionContext(String runId, AccountAccess actor, long deadlineMillis, LongSupplier clock, Check active,
                                Progress progress) {
        this.runId = runId;
        this.actor = actor;
        this.deadlineMillis = deadlineMillis;
        this.clock = clock;
        this.active = active;
        this.progress = progress;
    }

    public String runId() {
        return runId;
    }

    public AccountAccess actor() {
        return actor;
    }

    public long remainingMillis() {
        return Math.max(0, deadlineMillis - clock.getAsLong());
    }

    /** Throws when the run's time is up or it no longer holds its task (or its account changed). */
    public void checkActive() throws Exception {
        if (remainingMillis() <= 0) {
            throw new IllegalStateException("automation.executionExpired");
        }
        active.run();
    }

    /** Stores the result so far with the run. */
    public void checkpoint(AutomationModels.Result result) throws Exception {
        if (progress != null) {
            progress.save(result);
        }
    }

    /** The audit context of the account the run acts as; a run has no request and so no address. */
    public AdminAuditContext audit() {
        return new AdminAuditContext(actor.getUserId(), null);
    }

    @FunctionalInterface
    public interface Check {
        void run() throws Exception;
    }

    @FunctionalInterface
    public interface Progress {
        void save(AutomationModels.Result result) throws Exception;
    }
}

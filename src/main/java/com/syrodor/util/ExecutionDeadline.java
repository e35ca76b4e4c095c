package com.syrodor.util;

import com.hibegin.common.util.http.BoundedHttpExchange;

/**
 * A point in time by which a piece of work must be done.
 */
public final class ExecutionDeadline implements BoundedHttpExchange.Deadline {
    private final long deadlineNanos;

    private ExecutionDeadline(long deadlineNanos) {
        this.deadlineNanos = deadlineNanos;
    }

    public static ExecutionDeadline afterMillis(long millis) {
        return new ExecutionDeadline(System.nanoTime() + Math.max(0, millis) * 1_000_000L);
    }

    /** The deadline that keeps the given time back from this one. */
    public ExecutionDeadline reserveMillis(long millis) {
        return new ExecutionDeadline(deadlineNanos - Math.max(0, millis) * 1_000_000L);
    }

    @Override
    public long requireRemainingMillis() {
        long remaining = (deadlineNanos - System.nanoTime()) / 1_000_000L;
        if (remaining <= 0) {
            throw new IllegalStateException("automation.executionExpired");
        }
        return remaining;
    }
}

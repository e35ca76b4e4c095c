/*
 * Runs one scheduler tick for the "internal" or "external" source under a millisecond budget and
 * records its health under a per-source key. tick reads every needed row in one batch and lets
 * defaults initialize from it. It writes a "running" health record, then spends the budget in
 * order: the completion callback, a throttled retention pass that prunes old runs, then
 * engine.tick with whatever time remains. A finally block rewrites the health record with the
 * outcome, and health returns the last record for a source.
 */
package com.syrodor.admin.business.automation;

import java.sql.SQLException;
import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.function.LongSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class AutomationTickService {

    static final String RETENTION_KEY = "assistant.v2.retention";

    private final AutomationEngine engine;
    private final AutomationStore store;
    private final LongSupplier clock;
    private final AutomationDefaults defaults;
    private final Completion completion;

    public AutomationTickService(AutomationEngine engine, AutomationStore store, LongSupplier clock) {
        this(engine, store, clock, null);
    }

    public AutomationTickService(AutomationEngine engine, AutomationStore store, LongSupplier clock,
                                 AutomationDefaults defaults) {
        // The default completion is a no-op, so ticks built without one go straight to retention
        // and the engine.
        this(engine, store, clock, defaults, (budget, receipt) -> {
        });
    }

    public AutomationTickService(AutomationEngine engine, AutomationStore store, LongSupplier clock,
                                 AutomationDefaults defaults, Completion completion) {
        this.engine = engine;
        this.store = store;
        this.clock = clock;
        this.defaults = defaults;
        this.completion = completion;
    }

    /**
     * Runs one scheduler tick within the budget and records its health under the source's key.
     */
    public AutomationModels.TickResult tick(String source, String credentialId, long budgetMillis) throws SQLException {
        if (!List.of("internal", "external").contains(source)
                || budgetMillis < 1 || budgetMillis > 660_000) {
            throw new IllegalArgumentException("automation.invalidTrigger");
        }
        // addExact throws ArithmeticException rather than wrapping if the clock plus the budget
        // overflows a long.
        long deadline = Math.addExact(clock.getAsLong(), budgetMillis);
        String key = "assistant.v1.tick:" + source;
        // One batch read supplies every snapshot used later, so completion and retention both see
        // the state as of tick start.
        AutomationStore.ReadBatch initial = store.readBatch(List.of(AutomationDefaults.KEY,
                AutomationDefaults.PLUGIN_KEY,
                key, AutomaticUpgradeTaskProvider.KEY, RETENTION_KEY));
        if (defaults != null) {
            defaults.initialize(initial);
        }
        Health health = new Health();
        health.id = UUID.randomUUID().toString();
        health.source = source;
        health.credentialId = credentialId;
        health.startedAt = clock.getAsLong();
        health.status = "running";
        AutomationStore.Snapshot<Health> before = initial.get(key, Health.class);
        AutomationStore.Snapshot<Health> running = AutomationStore.Snapshot.capture(key, health, Health.class);
        // If this write fails, recorded stays false and the final status is not written either.
        boolean recorded = store.write(key, before, health);
        try {
            // The budget passed to completion is floored at 0, so it is never negative.
            completion.run(Math.max(0, deadline - clock.getAsLong()),
                    initial.get(AutomaticUpgradeTaskProvider.KEY, AutomaticUpgradeTaskProvider.Receipt.class));
            if (clock.getAsLong() < deadline) {
                retain(initial.get(RETENTION_KEY, Retention.class),
                        initial.get(AutomaticUpgradeTaskProvider.KEY, AutomaticUpgradeTaskProvider.Receipt.class));
            }
            // Example: with a 60_000 ms budget and 58_000 ms already spent, the engine gets 2_000
            // ms; at 0 or less the engine is skipped and an empty result flagged budgetExhausted
            // is returned.
            long remaining = deadline - clock.getAsLong();
            health.result = remaining > 0 ? engine.tick(source, remaining)
                    : new AutomationModels.TickResult();
            if (remaining <= 0) {
                health.result.budgetExhausted = true;
            }
            health.status = "success";
            return health.result;
        } catch (SQLException | RuntimeException error) {
            health.status = "failed";
            throw error;
        } finally {
            health.finishedAt = clock.getAsLong();
            if (recorded) {
                // The write is checked against the snapshot of the record this tick wrote, not the
                // row read at the start.
                store.write(key, running, health);
            }
        }
    }

    @FunctionalInterface
    public interface Completion {
        void run(long budgetMillis,
                 AutomationStore.Snapshot<AutomaticUpgradeTaskProvider.Receipt> receipt)
            throws SQLException;
    }

    private void retain(AutomationStore.Snapshot<Retention> before,
                        AutomationStore.Snapshot<AutomaticUpgradeTaskProvider.Receipt> receipt) {
        long now = clock.getAsLong();
        if (before != null && before.value.nextAt > now) {
            return;
        }
        Retention claimed = new Retention();
        claimed.nextAt = now + 60_000;
        try {
            // The first pass ever only schedules retention a day ahead and returns without
            // pruning.
            if (before == null) {
                claimed.nextAt = now + Duration.ofDays(1).toMillis();
            }
            // A failed claim means another writer changed the row first, so this tick skips the
            // pass.
            if (!store.write(RETENTION_KEY, before, claimed) || before == null) {
                return;
            }
            // The run id of an unconfirmed upgrade receipt goes to pruneRuns; with no receipt, or
            // a confirmed one, null is passed.
            String pending = receipt == null
                    || "confirmed".equals(receipt.value.state) ? null : receipt.value.runId;
            int removed = store.pruneRuns(null, now, pending);
            Retention next = new Retention();
            // Exactly 64 removals brings the next pass to 60 seconds from now, and any other count
            // schedules it a day later; if this write fails, the claim's own now + 60_000 remains
            // in place.
            next.nextAt = now + (removed == 64 ? 60_000 : Duration.ofDays(1).toMillis());
            store.write(RETENTION_KEY, AutomationStore.Snapshot.capture(
                    RETENTION_KEY, claimed, Retention.class), next);
        } catch (java.sql.SQLException error) {
            Logger.getLogger(AutomationTickService.class.getName()).log(
                    Level.WARNING, "Assistant retention failed", error);
        }
    }

    public static final class Retention {
        public long nextAt;
    }

    /**
     * Returns null when the source has never recorded a tick.
     */
    public Health health(String source) throws SQLException {
        if (!List.of("internal", "external").contains(source)) {
            throw new IllegalArgumentException("automation.invalidTrigger");
        }
        AutomationStore.Snapshot<Health> row = store.read("assistant.v1.tick:" + source, Health.class);
        return row == null ? null : row.value;
    }

    public static class Health {
        public String id;
        public String source;
        public String credentialId;
        public long startedAt;
        public Long finishedAt;
        public String status;
        public AutomationModels.TickResult result;
    }
}

/*
 * Lifecycle plugin that owns one single-thread scheduled executor driving AutomationTickService.
 * The first run comes 60 seconds after start, and each later run comes 60 seconds after the
 * previous one finished. Each run checks settings.internalEnabled, so switching that setting off
 * pauses ticking without stopping the plugin. stop shuts the executor down and clears it so a
 * later start can create a new one. All lifecycle methods synchronize on the plugin, so the
 * executor field is always read and written under one lock.
 */
package com.syrodor.admin.business.automation;

import com.syrodor.plugin.IPlugin;
import com.syrodor.util.ThreadUtils;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.logging.Logger;

/**
 * Runs the internal automation tick once a minute. The plugin does not start in
 * functions-as-a-service deployments.
 */
public final class AutomationSchedulerPlugin implements IPlugin {
    private static final Logger LOGGER = Logger.getLogger(AutomationSchedulerPlugin.class.getName());
    private final AutomationSettingsService settings;
    private final AutomationTickService ticks;
    private final BooleanSupplier faas;
    private ScheduledExecutorService executor;

    public AutomationSchedulerPlugin(AutomationSettingsService settings, AutomationTickService ticks,
            BooleanSupplier faas) {
        this.settings = settings;
        this.ticks = ticks;
        this.faas = faas;
    }

    @Override
    public boolean autoStart() {
        return !faas.getAsBoolean();
    }

    @Override
    public synchronized boolean start() {
        // Checking faas here as well makes an explicit start do nothing there too, and a non-null
        // executor keeps a repeated start from adding a second schedule.
        if (executor == null && !faas.getAsBoolean()) {
            executor = new ScheduledThreadPoolExecutor(1, r -> {
                var thread = ThreadUtils.unstarted(r);
                thread.setName("assistant-automation-scheduler");
                return thread;
            });
            // With a fixed delay on one thread, a slow tick can never overlap the next one.
            executor.scheduleWithFixedDelay(() -> {
                try {
                    // The third argument is 11 × 60 × 1000 = 660,000 milliseconds.
                    if (settings.internalEnabled()) ticks.tick("internal", null, 11L * 60L * 1000L);
                } catch (Exception error) {
                    // Keep the loop running; log only the exception type.
                    LOGGER.warning("Assistant scheduler tick failed: " + error.getClass().getSimpleName());
                }
            }, 60, 60, TimeUnit.SECONDS);
            return true;
        }
        return true;
    }

    @Override
    public synchronized boolean isStarted() {
        return executor != null;
    }

    @Override
    public synchronized boolean stop() {
        if (executor != null) {
            // shutdown does not interrupt a tick already running, and under the executor's default
            // policy the periodic task is not scheduled again.
            executor.shutdown();
            executor = null;
        }
        return true;
    }
}

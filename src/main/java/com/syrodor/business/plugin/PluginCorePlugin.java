package com.syrodor.business.plugin;

import java.io.IOException;

/**
 * The program's side of the plugin host.
 */
public interface PluginCorePlugin {
    /** Runs the plugins' due scheduled tasks for the automation run, within the budget. */
    PluginSchedulerTickResult tickScheduledTasks(String runId, int userId, long budgetMillis) throws IOException;
}

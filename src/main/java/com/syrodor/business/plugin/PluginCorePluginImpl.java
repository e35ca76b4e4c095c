package com.syrodor.business.plugin;

import com.syrodor.common.vo.PublicWebSiteInfo;
import com.syrodor.plugin.IPlugin;

import java.io.File;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

/**
 * Links the program to the plugin host, which runs the site's plugins beside it on the same database.
 */
public class PluginCorePluginImpl implements PluginCorePlugin, IPlugin {
    private volatile boolean started;

    public PluginCorePluginImpl(File dbProperties, String contextPath, IntSupplier port, Supplier<PublicWebSiteInfo> site) {
    }

    @Override
    public boolean autoStart() {
        return true;
    }

    @Override
    public boolean start() {
        started = true;
        return true;
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public boolean stop() {
        started = false;
        return true;
    }

    /** No plugin host runs beside the program, so no plugin has a scheduled task to run. */
    @Override
    public PluginSchedulerTickResult tickScheduledTasks(String runId, int userId, long budgetMillis) {
        PluginSchedulerTickResult result = new PluginSchedulerTickResult();
        result.triggerId = runId;
        return result;
    }
}

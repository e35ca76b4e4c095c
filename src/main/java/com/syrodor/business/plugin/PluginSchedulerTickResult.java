package com.syrodor.business.plugin;

import java.util.ArrayList;
import java.util.List;

/**
 * What the plugin host did when asked to run the plugins' due scheduled tasks.
 */
public class PluginSchedulerTickResult {
    public String triggerId;
    public List<Child> children = new ArrayList<>();
    public int uncertainCount;
    public int failedCount;

    /** One plugin task: status success, error or skipped (with the reason). */
    public static class Child {
        public String automationId;
        public String name;
        public String status;
        public String errorMessage;
        public String reason;
        public String runId;
        public Long startedAt;
        public Long finishedAt;
    }
}

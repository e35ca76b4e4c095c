/*
 * Plain transport records for the admin scheduler screens: task listings with run state, an
 * overview page, paged runs, a combined settings view and three request bodies. Each request body
 * validates itself through Validator.doValid and throws IllegalArgumentException on bad input.
 */
package com.syrodor.admin.business.automation;

import com.syrodor.common.Validator;

import java.util.ArrayList;
import java.util.List;

/**
 * Purpose: defines admin scheduler transport records.
 */
public final class AutomationViews {

    private AutomationViews() {
    }

    /**
     * Extends the plan model with system, archive and audit fields plus run state; the boxed
     * timestamps and activeRunId may be null.
     */
    public static class Task extends AutomationModels.Plan {
        public boolean systemTask;
        public boolean archived;
        public Integer updatedBy;
        public List<String> requiredActions = new ArrayList<>();
        public long createdAt;
        public long updatedAt;
        public Long nextRunAt;
        public Long lastRunAt;
        public String lastStatus;
        public String activeRunId;
    }

    public static class Overview {
        public List<AutomationModels.Definition> definitions = new ArrayList<>();
        public List<Task> tasks = new ArrayList<>();
        public List<Task> systemTasks = new ArrayList<>();
        public long total;
        public boolean aiAvailable;
        public boolean canManageScheduler;
        public Runs runs;
        public Run selectedRun;
        public Task selectedTask;
    }

    public static class Runs {
        public List<Run> items = new ArrayList<>();
        public long total;
        public int page;
        public int pageSize;
    }

    public static class Run extends AutomationModels.Run {
        public String summary;
    }

    /**
     * Bundles the settings view with the last health record of each tick source and the
     * maintenance overview.
     */
    public static class Settings {
        public AutomationSettingsService.SettingsView settings;
        public AutomationTickService.Health internal;
        public AutomationTickService.Health external;
        public Overview maintenance;
    }

    public static class Change implements Validator {
        public String id;
        public Long revision;
        public Boolean enabled;

        @Override
        public void doValid() {
            // A plan change needs a non-blank id and a revision of at least 1; enabled may be
            // null.
            if (id == null || id.isBlank() || revision == null || revision < 1) {
                throw new IllegalArgumentException("automation.invalidPlan");
            }
        }
    }

    public static class RunDelete implements Validator {
        public String id;
        public Long version;

        @Override
        public void doValid() {
            // requireRunId checks the id; version 0 is accepted here, unlike Change's revision.
            AutomationStore.requireRunId(id);
            if (version == null || version < 0) {
                throw new IllegalArgumentException("automation.invalidPlan");
            }
        }
    }

    public static class SettingsChange implements Validator {
        public Integer externalBudgetSeconds;
        public Long revision;
        public Boolean internalEnabled;
        public Boolean externalEnabled;

        @Override
        public void doValid() {
            // Revision 0 is valid because a settings record that was never saved starts at 0; the
            // budget range is enforced by AutomationSettingsService.save, not here.
            if (revision == null || revision < 0) {
                throw new IllegalArgumentException("automation.invalidPlan");
            }
        }
    }
}

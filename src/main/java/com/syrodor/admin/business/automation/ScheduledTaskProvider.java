package com.syrodor.admin.business.automation;

import com.google.gson.JsonObject;
import com.syrodor.data.security.AccountAccess;

import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Offers task types to the automation engine: their definitions, the check of a task's parameters and the run.
 */
public interface ScheduledTaskProvider {

    List<String> types();

    List<AutomationModels.Definition> definitions();

    /** The definitions of system tasks, which the program creates and owns. */
    default List<AutomationModels.Definition> systemDefinitions() {
        return definitions().stream().filter(definition -> definition.systemTask).collect(Collectors.toList());
    }

    /** A key that makes one task per key and owner; null for a new task on each save. */
    default String instanceKey(String type, JsonObject parameters) {
        return null;
    }

    /** The parameters to store, checked for the actor; throws an {@code automation.*} IllegalArgumentException. */
    JsonObject prepare(String type, JsonObject parameters, AccountAccess actor) throws Exception;

    /** True while an earlier run's work is still finishing elsewhere; the task is not run meanwhile. */
    default boolean awaitingCompletion(String type, JsonObject parameters) throws SQLException {
        return false;
    }

    AutomationModels.Result execute(String type, JsonObject parameters, TaskExecutionContext context) throws Exception;

    /** The result of an interrupted run when its work did finish; null when that is not known. */
    default AutomationModels.Result recover(String type, JsonObject parameters, String runId, AccountAccess actor)
            throws Exception {
        return null;
    }
}

package com.syrodor.admin.business.automation;

import com.syrodor.data.security.AccountAccess;

import java.sql.SQLException;
import java.util.List;

/**
 * A task as the assistant chat reads it for an account, and a page of its finished runs.
 */
public interface AssistantTaskContextProvider {

    AutomationViews.Task require(AccountAccess actor, String taskId) throws SQLException;

    FeedbackPage feedback(AccountAccess actor, String taskId, Long before, String beforeId) throws SQLException;

    class FeedbackPage {
        public List<AutomationModels.Run> items;
        public boolean hasMore;
        public Long before;
        public String beforeId;
    }
}

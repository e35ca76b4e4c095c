/*
 * Groups the conversation entry types. An AIContentEntry gets its role and text from the
 * constructor, then an optional id, type, time and attachments. For tasks it can also carry a task
 * result and a flag telling whether more results exist. Of the constructor's two values, only the
 * content can change later.
 */
package com.syrodor.admin.business.rest.response;

import com.syrodor.admin.business.ai.model.AIFileModels;

import java.util.ArrayList;
import java.util.List;

/** The entries of an AI conversation as stored and shown. */
public final class AIResponseEntry {

    private AIResponseEntry() {
    }

    public static class AIContentEntry {
        private String role;
        private String content;
        private String messageType;
        private String messageId;
        /**
         * Boxed, so an entry that never had a time set keeps null.
         */
        private Long createdAt;
        private TaskResult taskResult;
        private TaskFeedbackState taskFeedbackState;
        /**
         * Public and null until assigned, so readers must allow for no list at all.
         */
        public List<AIFileModels.Attachment> attachments;

        /**
         * The other fields stay null here and are filled through their setters.
         */
        public AIContentEntry(String role, String content) {
            this.role = role;
            this.content = content;
        }

        public String getRole() { return role; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public void setMessageType(String messageType) { this.messageType = messageType; }
        public String getMessageId() { return messageId; }
        public void setMessageId(String messageId) { this.messageId = messageId; }
        public void setCreatedAt(Long createdAt) { this.createdAt = createdAt; }
        public TaskResult getTaskResult() { return taskResult; }
        public void setTaskResult(TaskResult taskResult) { this.taskResult = taskResult; }
        public TaskFeedbackState getTaskFeedbackState() { return taskFeedbackState; }
        public void setTaskFeedbackState(TaskFeedbackState taskFeedbackState) { this.taskFeedbackState = taskFeedbackState; }

        /** The outcome of a task run, shown in the task's conversation. */
        public static class TaskResult {
            public String runId;
            /**
             * Boxed, so a result may have no version.
             */
            public Long version;
            public String status;
            public String messageKey;
            /**
             * Starts as an empty list, so a result without arguments gives an empty list, not
             * null.
             */
            public List<String> messageArguments = new ArrayList<>();
            public String text;
            public boolean recovered;
        }

        /** Whether earlier task results than those shown exist. */
        public static class TaskFeedbackState {
            public boolean hasMore;
        }
    }
}

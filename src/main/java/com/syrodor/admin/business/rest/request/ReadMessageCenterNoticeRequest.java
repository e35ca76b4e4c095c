package com.syrodor.admin.business.rest.request;

/**
 * Marks a message center notice read: its key and the item it refers to.
 */
public class ReadMessageCenterNoticeRequest {
    private String taskKey;
    private String referenceId;

    public String getTaskKey() {
        return taskKey;
    }

    public String getReferenceId() {
        return referenceId;
    }
}

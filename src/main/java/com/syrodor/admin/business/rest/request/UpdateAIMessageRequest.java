package com.syrodor.admin.business.rest.request;

/** A changed text for one message of an AI conversation. */
public class UpdateAIMessageRequest {
    public String messageId;
    public String content;
}

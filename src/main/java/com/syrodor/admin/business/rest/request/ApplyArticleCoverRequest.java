package com.syrodor.admin.business.rest.request;

/** The image of the conversation to make the article's cover. */
public class ApplyArticleCoverRequest {
    public String fileId;
}

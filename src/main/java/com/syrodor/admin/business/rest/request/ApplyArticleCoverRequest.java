package com.syrodor.admin.business.rest.request;

/** What the AI is to draw as the article's cover. */
public class ApplyArticleCoverRequest {
    public String prompt;
}

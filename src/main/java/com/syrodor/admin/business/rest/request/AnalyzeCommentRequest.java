package com.syrodor.admin.business.rest.request;

/** A comment that a plugin asks the AI to analyse. */
public class AnalyzeCommentRequest {
    public String content;
}

package com.syrodor.admin.business.rest.response;

/** The AI's analysis of a comment. */
public class AnalyzeCommentResponse {
    public String analysis;

    public AnalyzeCommentResponse(String analysis) {
        this.analysis = analysis;
    }
}

package com.syrodor.admin.business.rest.response;

/** An AI conversation written out as Markdown. */
public class ArticleAIMessageExportResponse {
    public String fileName;
    public String markdown;

    public ArticleAIMessageExportResponse(String fileName, String markdown) {
        this.fileName = fileName;
        this.markdown = markdown;
    }
}

package com.syrodor.admin.business.rest.request;

/** The article that an AI writing tool works on, as the editor has it now. */
public class GenerateArticleFieldRequest {
    public String title;
    public String markdown;
    public String digest;
    public String keywords;
    public String checklist;
}

package com.syrodor.admin.business.rest.request;

/**
 * A change of the article logId, made on its version.
 */
public class UpdateArticleRequest extends CreateArticleRequest {
    private int logId;
    private int version;

    public int getLogId() { return logId; }
    public void setLogId(int logId) { this.logId = logId; }
    public int getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }
}

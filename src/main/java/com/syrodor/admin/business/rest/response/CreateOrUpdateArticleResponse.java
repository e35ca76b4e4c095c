package com.syrodor.admin.business.rest.response;

/**
 * The saved article's id and version, and whether the public pages show it, so that their cache must be refreshed.
 */
public class CreateOrUpdateArticleResponse {
    private final int logId;
    private final long version;
    private final boolean publicCacheRefreshRequired;

    public CreateOrUpdateArticleResponse(int logId, long version, boolean publicCacheRefreshRequired) {
        this.logId = logId;
        this.version = version;
        this.publicCacheRefreshRequired = publicCacheRefreshRequired;
    }

    public int getLogId() { return logId; }
    public boolean isPublicCacheRefreshRequired() { return publicCacheRefreshRequired; }
}

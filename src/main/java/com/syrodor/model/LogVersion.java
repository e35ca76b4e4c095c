package com.syrodor.model;

import com.hibegin.common.dao.entity.BaseEntity;
import com.hibegin.common.dao.entity.Entity;

/**
 * A saved state of an article: patch_json holds its fields as JSON, logVersion the article's version then.
 */
@Entity(table = "log_version", idColumn = "id")
public class LogVersion extends BaseEntity<Integer> {
    private Integer logId;
    private Long logVersion;
    private Integer userId;
    private String patch_json;

    public Integer getLogId() { return logId; }
    public void setLogId(Integer logId) { this.logId = logId; }
    public void setLogVersion(Long logVersion) { this.logVersion = logVersion; }
    public void setUserId(Integer userId) { this.userId = userId; }
    public String getPatch_json() { return patch_json; }
    public void setPatch_json(String patch_json) { this.patch_json = patch_json; }
}

/*
 * Holds one row of the log table, keyed by logId, as an article: the author's user id, the draft
 * and private flags, its type, title, alias and text in two forms, plus display flags. Getters and
 * setters carry the values to and from the row; every field is a boxed type, so each can hold
 * null.
 */
package com.syrodor.model;

import com.hibegin.common.dao.entity.BaseEntity;
import com.hibegin.common.dao.entity.Entity;

/**
 * An article: its author and whether it is a draft (rubbish) or private; pinnedSort is its place among the pinned
 * articles, null when it is not pinned.
 */
@Entity(table = "log", idColumn = "logId")
public class Log extends BaseEntity<Integer> {
    /**
     * The author's id. ArticleAccess treats an actor whose user id equals it as the owner; anyone
     * else needs to be an administrator.
     */
    private Integer userId;
    /**
     * True for a draft. A draft is hidden from readers who are neither its author nor an
     * administrator, and reading one also needs the articles:read_drafts scope.
     */
    private Boolean rubbish;
    /**
     * True for a private article; reading or writing one needs the articles:read_private scope.
     */
    private Boolean privacy;
    private Integer typeId;
    private String title;
    private String alias;
    private String keywords;
    private String digest;
    private String content;
    private String markdown;
    private String thumbnail;
    private String editorType;
    private Boolean canComment;
    private Boolean recommended;
    private Integer pinnedSort;

    public Integer getUserId() {
        return userId;
    }

    public Boolean getRubbish() {
        return rubbish;
    }

    public Boolean getPrivacy() {
        return privacy;
    }

    /**
     * Changing userId changes the author, and with it who passes ArticleAccess's own-article
     * checks.
     */
    public void setUserId(Integer userId) { this.userId = userId; }
    public void setRubbish(Boolean rubbish) { this.rubbish = rubbish; }
    public void setPrivacy(Boolean privacy) { this.privacy = privacy; }
    public Integer getTypeId() { return typeId; }
    public void setTypeId(Integer typeId) { this.typeId = typeId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getAlias() { return alias; }
    public void setAlias(String alias) { this.alias = alias; }
    public String getKeywords() { return keywords; }
    public void setKeywords(String keywords) { this.keywords = keywords; }
    public String getDigest() { return digest; }
    public void setDigest(String digest) { this.digest = digest; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getMarkdown() { return markdown; }
    public void setMarkdown(String markdown) { this.markdown = markdown; }
    public String getThumbnail() { return thumbnail; }
    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }
    public String getEditorType() { return editorType; }
    public void setEditorType(String editorType) { this.editorType = editorType; }
    public Boolean getCanComment() { return canComment; }
    public void setCanComment(Boolean canComment) { this.canComment = canComment; }
    public Boolean getRecommended() { return recommended; }
    public void setRecommended(Boolean recommended) { this.recommended = recommended; }
}

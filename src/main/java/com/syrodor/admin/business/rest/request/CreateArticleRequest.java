/*
 * Holds a new article as the request gives it. doValid refuses a missing or blank title. doClean
 * then trims the title and turns a blank alias into null. All other fields pass unchecked, and
 * doClean depends on doValid having passed first.
 */
package com.syrodor.admin.business.rest.request;

import com.syrodor.common.Validator;
import com.syrodor.common.exception.ArgsException;

/**
 * A new article: rubbish keeps it a draft, privacy shows it only to its author and administrators.
 */
public class CreateArticleRequest implements Validator {
    private String title;
    private String alias;
    private String markdown;
    private String content;
    private String digest;
    private String keywords;
    private String thumbnail;
    private String editorType;
    /**
     * A boxed Long, so a request may leave the category null.
     */
    private Long typeId;
    /**
     * This flag and the three below stay false when the request leaves them out.
     */
    private boolean canComment;
    private boolean recommended;
    private boolean privacy;
    private boolean rubbish;

    @Override
    public void doValid() {
        // Blank counts as missing, so "   " throws ArgsException("title") just as null does.
        if (title == null || title.isBlank()) {
            throw new ArgsException("title");
        }
    }

    @Override
    public void doClean() {
        // Calls trim with no null check, so this must run only after doValid has refused a null
        // title; a null title here would throw NullPointerException.
        title = title.trim();
        // null, "" and "   " are all stored as null, so no empty alias is kept, while "  my-post "
        // becomes "my-post".
        alias = alias == null || alias.isBlank() ? null : alias.trim();
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getAlias() { return alias; }
    public void setAlias(String alias) { this.alias = alias; }
    public String getMarkdown() { return markdown; }
    public void setMarkdown(String markdown) { this.markdown = markdown; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getDigest() { return digest; }
    public void setDigest(String digest) { this.digest = digest; }
    public String getKeywords() { return keywords; }
    public void setKeywords(String keywords) { this.keywords = keywords; }
    public String getThumbnail() { return thumbnail; }
    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }
    public String getEditorType() { return editorType; }
    public void setEditorType(String editorType) { this.editorType = editorType; }
    public Long getTypeId() { return typeId; }
    public void setTypeId(Long typeId) { this.typeId = typeId; }
    public boolean isCanComment() { return canComment; }
    public void setCanComment(boolean canComment) { this.canComment = canComment; }
    public boolean isRecommended() { return recommended; }
    public void setRecommended(boolean recommended) { this.recommended = recommended; }
    public boolean isPrivacy() { return privacy; }
    public void setPrivacy(boolean privacy) { this.privacy = privacy; }
    public boolean isRubbish() { return rubbish; }
    public void setRubbish(boolean rubbish) { this.rubbish = rubbish; }
}

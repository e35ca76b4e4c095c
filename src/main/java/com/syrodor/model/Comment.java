package com.syrodor.model;

import com.hibegin.common.dao.entity.BaseEntity;
import com.hibegin.common.dao.entity.Entity;

/**
 * A comment on an article; hide keeps it from the public pages.
 */
@Entity(table = "comment", idColumn = "commentId")
public class Comment extends BaseEntity<Integer> {
    private Integer logId;
    private String userName;
    private String email;
    private String content;
    private Boolean hide;
}

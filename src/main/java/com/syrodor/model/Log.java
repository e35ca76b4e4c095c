package com.syrodor.model;

import com.hibegin.common.dao.entity.BaseEntity;
import com.hibegin.common.dao.entity.Entity;

/**
 * An article: its author and whether it is a draft (rubbish) or private.
 */
@Entity(table = "log", idColumn = "logId")
public class Log extends BaseEntity<Integer> {
    private Integer userId;
    private Boolean rubbish;
    private Boolean privacy;

    public Integer getUserId() {
        return userId;
    }

    public Boolean getRubbish() {
        return rubbish;
    }

    public Boolean getPrivacy() {
        return privacy;
    }
}

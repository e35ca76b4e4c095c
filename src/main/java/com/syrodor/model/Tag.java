package com.syrodor.model;

import com.hibegin.common.dao.entity.BaseEntity;
import com.hibegin.common.dao.entity.Entity;

/**
 * A tag that articles name in their keywords.
 */
@Entity(table = "tag", idColumn = "tagId")
public class Tag extends BaseEntity<Integer> {
    private String text;
}

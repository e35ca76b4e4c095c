/*
 * Maps one row of the type table, keyed by typeId: a category's name, its alias and a sort number.
 */
package com.syrodor.model;

import com.hibegin.common.dao.entity.BaseEntity;
import com.hibegin.common.dao.entity.Entity;

/**
 * A category of articles.
 */
@Entity(table = "type", idColumn = "typeId")
public class Type extends BaseEntity<Integer> {
    private String typeName;
    private String alias;
    private Integer sort;
}

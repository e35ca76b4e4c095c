/*
 * Maps one lognav row, keyed by navId, to its name, url, icon and sort value through the
 * BaseEntity mapping.
 */
package com.syrodor.model;

import com.hibegin.common.dao.entity.BaseEntity;
import com.hibegin.common.dao.entity.Entity;

/**
 * An entry of the site's navigation.
 */
@Entity(table = "lognav", idColumn = "navId")
public class LogNav extends BaseEntity<Integer> {
    private String navName;
    private String url;
    private String icon;
    private Integer sort;
}

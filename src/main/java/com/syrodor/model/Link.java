package com.syrodor.model;

import com.hibegin.common.dao.entity.BaseEntity;
import com.hibegin.common.dao.entity.Entity;

/**
 * A link to another site, shown in the site's link list.
 */
@Entity(table = "link", idColumn = "linkId")
public class Link extends BaseEntity<Integer> {
    private String linkName;
    private String url;
    private String alt;
    private Integer sort;
}

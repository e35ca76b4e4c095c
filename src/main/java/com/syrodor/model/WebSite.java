/*
 * Maps one row of the website table, keyed by id, to a setting's name, its value and a remark,
 * with a getter and setter for each field.
 */
package com.syrodor.model;

import com.hibegin.common.dao.entity.BaseEntity;
import com.hibegin.common.dao.entity.Entity;

/**
 * One setting or stored value of the site, kept by name.
 */
@Entity(table = "website", idColumn = "id")
public class WebSite extends BaseEntity<Long> {
    private String name;
    /**
     * Stored as a String, whatever kind of setting it is.
     */
    private String value;
    private String remark;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

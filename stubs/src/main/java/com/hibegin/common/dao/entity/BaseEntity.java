/*
 * Stand-in for the maker's entity base: the key, the row version and the times the storage layer sets.
 */
package com.hibegin.common.dao.entity;

import java.sql.Timestamp;

public abstract class BaseEntity<ID> {
    private ID id;
    private Long version;
    private Timestamp createdAt;
    private Timestamp updatedAt;

    public ID getId() {
        return id;
    }

    public void setId(ID id) {
        this.id = id;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public Timestamp getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Timestamp createdAt) {
        this.createdAt = createdAt;
    }

    public Timestamp getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Timestamp updatedAt) {
        this.updatedAt = updatedAt;
    }
}

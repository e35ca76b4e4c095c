package com.syrodor.data.repository;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.model.Tag;

import jakarta.inject.Inject;

/**
 * The tags, kept in the tag table.
 */
public class TagRepository extends BaseRepository<Tag, Integer> {

    @Inject
    public TagRepository(DataSourceWrapper dataSource) {
        super(Tag.class, dataSource);
    }
}

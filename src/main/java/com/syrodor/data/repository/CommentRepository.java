/*
 * Gives the comment entity the BaseRepository table operations over the injected data source,
 * adding no methods of its own.
 */
package com.syrodor.data.repository;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.model.Comment;

import jakarta.inject.Inject;

/**
 * The comments, kept in the comment table.
 */
public class CommentRepository extends BaseRepository<Comment, Integer> {

    @Inject
    public CommentRepository(DataSourceWrapper dataSource) {
        super(Comment.class, dataSource);
    }
}

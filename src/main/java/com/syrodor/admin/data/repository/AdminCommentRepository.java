/*
 * Repository for Comment rows keyed by Integer, built by injection from a DataSourceWrapper. All
 * of its data access is inherited from BaseRepository.
 */
package com.syrodor.admin.data.repository;

import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.data.repository.BaseRepository;
import com.syrodor.model.Comment;

import jakarta.inject.Inject;

public final class AdminCommentRepository extends BaseRepository<Comment, Integer> {

    @Inject
    public AdminCommentRepository(DataSourceWrapper source) {
        super(Comment.class, source);
    }
}

/*
 * Lists every tag in the tag repository ordered by its text, taking the repository from its
 * provider on each call. Of the three injected dependencies, only that provider is kept.
 */
package com.syrodor.admin.business.service;

import com.syrodor.data.repository.LogRepository;
import com.syrodor.data.repository.TagRepository;
import com.syrodor.model.Tag;

import jakarta.inject.Inject;
import jakarta.inject.Provider;

import java.sql.SQLException;
import java.util.List;

/// The tags that articles name in their keywords.
public class TagManagementService {
    private final Provider<TagRepository> tags;

    @Inject
    public TagManagementService(Provider<LogRepository> logProvider, Provider<TagRepository> tagProvider,
                                ArticleVersionService versions) {
        this.tags = tagProvider;
    }

    public List<Tag> tags() throws SQLException {
        return tags.get().select("ORDER BY text");
    }
}

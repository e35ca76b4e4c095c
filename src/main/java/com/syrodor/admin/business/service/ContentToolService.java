package com.syrodor.admin.business.service;

import com.syrodor.data.repository.TagRepository;
import com.syrodor.data.repository.TypeRepository;

import jakarta.inject.Inject;
import jakarta.inject.Provider;
import jakarta.inject.Singleton;

/// Backs the content tools: reads and saves articles through ArticlePublication.
@Singleton
public final class ContentToolService {

    @Inject
    public ContentToolService(ArticlePublication publication, ArticlePublishingService publishing,
                              AccountPermissionService permissionService, Provider<TagRepository> tagProvider,
                              Provider<TypeRepository> typeProvider) {
    }
}

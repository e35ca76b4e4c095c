package com.syrodor.admin.business.service;

import com.syrodor.data.repository.LogRepository;

import jakarta.inject.Inject;
import jakarta.inject.Provider;
import jakarta.inject.Singleton;

/// The articles' side of the file manager: which articles use a file.
@Singleton
public class ArticleResourceService {

    @Inject
    public ArticleResourceService(AdminArticleService articles, AccountIdentityService identities,
                                  Provider<LogRepository> logProvider) {
    }
}

/*
 * An injectable class built with the website cache, a String context path, a Supplier of
 * ArticleResourceService and a LogRepository provider.
 */
package com.syrodor.admin.business.service;

import com.syrodor.data.cache.WebsiteCacheService;
import com.syrodor.data.repository.LogRepository;

import jakarta.inject.Inject;
import jakarta.inject.Provider;

import java.util.function.Supplier;

/**
 * Where the file manager's files are referred to.
 */
public class FileManagerReferenceService {

    @Inject
    public FileManagerReferenceService(WebsiteCacheService cacheService, String contextPath,
                                       Supplier<ArticleResourceService> articles, Provider<LogRepository> logProvider) {
    }
}

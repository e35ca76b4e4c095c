/*
 * One shared instance that asks for eight dependencies, from the cache and plugin suppliers to the
 * installer, settings service and catalog. It stores none of them and has no methods, so building
 * it only makes the container supply each of them first.
 */
package com.syrodor.admin.business.service;

import com.syrodor.blog.web.plugin.TemplateDownloadPlugin;
import com.syrodor.business.plugin.PluginCorePlugin;
import com.syrodor.common.CacheService;
import com.syrodor.data.repository.WebSiteRepository;

import jakarta.inject.Inject;
import jakarta.inject.Provider;
import jakarta.inject.Singleton;

import java.util.function.Supplier;

/**
 * The site's templates.
 */
@Singleton
public class TemplateService {

    @Inject
    public TemplateService(CacheService cacheService, Supplier<PluginCorePlugin> pluginCore,
                           Supplier<TemplateDownloadPlugin> templateDownload, AdminAuditService adminAuditService,
                           Provider<WebSiteRepository> webSiteProvider, TemplatePackageInstaller installer,
                           TemplateSettingsService settingsService, TemplateCatalog catalog) {
    }
}

/*
 * Dagger-generated factory that builds TemplateService from eight dependencies. get() resolves
 * seven providers to instances. webSiteProvider is passed unresolved, so the service looks up
 * WebSiteRepository only when it needs it. The plugin dependencies are Suppliers wrapped in
 * providers, so get() yields the Supplier and the service fetches the plugins later. The scope
 * metadata records jakarta.inject.Singleton, but the factory keeps no instance.
 */
package com.syrodor.admin.business.service;

import com.syrodor.blog.web.plugin.TemplateDownloadPlugin;
import com.syrodor.business.plugin.PluginCorePlugin;
import com.syrodor.common.CacheService;
import com.syrodor.data.repository.WebSiteRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.Supplier;

@ScopeMetadata("jakarta.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
  "unchecked",
  "rawtypes",
  "KotlinInternal",
  "KotlinInternalInJava",
  "cast",
  "deprecation",
  "nullness:initialization.field.uninitialized"
})
public final class TemplateService_Factory implements Factory<TemplateService> {
  private final Provider<CacheService> cacheServiceProvider;

  // The provider yields a Supplier rather than the plugin, so the plugin is fetched only when the
  // service calls the Supplier.
  private final Provider<Supplier<PluginCorePlugin>> pluginCoreProvider;

  private final Provider<Supplier<TemplateDownloadPlugin>> templateDownloadProvider;

  private final Provider<AdminAuditService> adminAuditServiceProvider;

  // The only dependency handed over as a provider; newInstance types it as
  // jakarta.inject.Provider.
  private final Provider<WebSiteRepository> webSiteProvider;

  private final Provider<TemplatePackageInstaller> installerProvider;

  private final Provider<TemplateSettingsService> settingsServiceProvider;

  private final Provider<TemplateCatalog> catalogProvider;

  private TemplateService_Factory(Provider<CacheService> cacheServiceProvider,
      Provider<Supplier<PluginCorePlugin>> pluginCoreProvider,
      Provider<Supplier<TemplateDownloadPlugin>> templateDownloadProvider,
      Provider<AdminAuditService> adminAuditServiceProvider,
      Provider<WebSiteRepository> webSiteProvider, Provider<TemplatePackageInstaller> installerProvider,
      Provider<TemplateSettingsService> settingsServiceProvider,
      Provider<TemplateCatalog> catalogProvider) {
    this.cacheServiceProvider = cacheServiceProvider;
    this.pluginCoreProvider = pluginCoreProvider;
    this.templateDownloadProvider = templateDownloadProvider;
    this.adminAuditServiceProvider = adminAuditServiceProvider;
    this.webSiteProvider = webSiteProvider;
    this.installerProvider = installerProvider;
    this.settingsServiceProvider = settingsServiceProvider;
    this.catalogProvider = catalogProvider;
  }

  @Override
  public TemplateService get() {
    // The arguments follow the constructor order, and webSiteProvider is passed without calling
    // get().
    return newInstance(cacheServiceProvider.get(), pluginCoreProvider.get(), templateDownloadProvider.get(), adminAuditServiceProvider.get(), webSiteProvider, installerProvider.get(), settingsServiceProvider.get(), catalogProvider.get());
  }

  // Returns a new factory on each call that wraps the eight given providers.
  public static TemplateService_Factory create(Provider<CacheService> cacheServiceProvider,
      Provider<Supplier<PluginCorePlugin>> pluginCoreProvider,
      Provider<Supplier<TemplateDownloadPlugin>> templateDownloadProvider,
      Provider<AdminAuditService> adminAuditServiceProvider,
      Provider<WebSiteRepository> webSiteProvider, Provider<TemplatePackageInstaller> installerProvider,
      Provider<TemplateSettingsService> settingsServiceProvider,
      Provider<TemplateCatalog> catalogProvider) {
    return new TemplateService_Factory(cacheServiceProvider, pluginCoreProvider, templateDownloadProvider, adminAuditServiceProvider, webSiteProvider, installerProvider, settingsServiceProvider, catalogProvider);
  }

  // Builds the service directly for callers that already hold the dependencies; the repository
  // must still be supplied as a provider.
  public static TemplateService newInstance(CacheService cacheService,
      Supplier<PluginCorePlugin> pluginCore, Supplier<TemplateDownloadPlugin> templateDownload,
      AdminAuditService adminAuditService, jakarta.inject.Provider<WebSiteRepository> webSiteProvider,
      TemplatePackageInstaller installer, TemplateSettingsService settingsService,
      TemplateCatalog catalog) {
    return new TemplateService(cacheService, pluginCore, templateDownload, adminAuditService, webSiteProvider, installer, settingsService, catalog);
  }
}

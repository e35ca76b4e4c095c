/*
 * Builds the business service graph with Dagger from a DataComponent and four suppliers. factory()
 * returns a Factory whose create checks every argument and constructs ServiceComponentImpl, whose
 * constructor runs initialize once. initialize wires a chain of Provider objects, each built from
 * providers assigned before it, and the accessors only call get() on one of them. Providers
 * wrapped in DoubleCheck keep their first instance, so one WebsiteKvService object is shared by
 * the notice, backup, upgrade and cache manager services within a component.
 */
package com.syrodor.business.di;

import com.hibegin.common.dao.DAO;
import com.hibegin.common.dao.DataSourceWrapper;
import com.syrodor.business.plugin.CacheManagerPlugin;
import com.syrodor.business.plugin.CacheManagerPlugin_Factory;
import com.syrodor.business.plugin.PluginCorePlugin;
import com.syrodor.business.plugin.StaticSitePlugin;
import com.syrodor.business.service.BackupProtectionService;
import com.syrodor.business.service.BackupProtectionService_Factory;
import com.syrodor.business.service.CacheRefreshService;
import com.syrodor.business.service.CacheRefreshService_Factory;
import com.syrodor.business.service.CommonService;
import com.syrodor.business.service.CommonService_Factory;
import com.syrodor.business.service.DbUpgradeService;
import com.syrodor.business.service.DbUpgradeService_Factory;
import com.syrodor.business.service.DbUpgradeService_Factory_Impl;
import com.syrodor.business.service.UpgradeNoticeService;
import com.syrodor.business.service.UpgradeNoticeService_Factory;
import com.syrodor.business.service.UpgradeService;
import com.syrodor.business.service.UpgradeService_Factory;
import com.syrodor.business.service.WebsiteKvService;
import com.syrodor.business.service.WebsiteKvService_Factory;
import com.syrodor.common.CacheService;
import com.syrodor.common.Updater;
import com.syrodor.common.vo.PublicWebSiteInfo;
import com.syrodor.data.di.DataBindingsModule_CacheFactory;
import com.syrodor.data.di.DataBindingsModule_DaoFactory;
import com.syrodor.data.di.DataBindingsModule_DataSourceFactory;
import com.syrodor.data.di.DataComponent;
import com.syrodor.data.repository.WebSiteRepository;
import com.syrodor.data.repository.WebSiteRepository_Factory;
import com.syrodor.data.service.DistributedLock;
import com.syrodor.data.service.DistributedLock_Factory;
import com.syrodor.data.service.DistributedLock_Factory_Impl;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

@DaggerGenerated
@SuppressWarnings({"unchecked", "rawtypes", "deprecation", "nullness:initialization.field.uninitialized"})
public final class DaggerServiceComponent {
  private DaggerServiceComponent() {
  }

  // Returns a new stateless Factory on every call; all wiring happens in create, so two create
  // calls give two independent graphs, each with its own memoised services.
  public static ServiceComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements ServiceComponent.Factory {
    /**
     * A null argument fails with NullPointerException before any provider exists, so no partly
     * wired component is ever returned.
     */
    @Override
    public ServiceComponent create(DataComponent data, BooleanSupplier installed, Supplier<Updater> updater,
        Supplier<PluginCorePlugin> plugin, Supplier<List<StaticSitePlugin>> staticSites) {
      Preconditions.checkNotNull(data);
      Preconditions.checkNotNull(installed);
      Preconditions.checkNotNull(updater);
      Preconditions.checkNotNull(plugin);
      Preconditions.checkNotNull(staticSites);
      return new ServiceComponentImpl(data, installed, updater, plugin, staticSites);
    }
  }

  // Holds one provider per binding; the fields are package-private and only initialize writes
  // them.
  private static final class ServiceComponentImpl implements ServiceComponent {
    private final ServiceComponentImpl serviceComponentImpl = this;

    Provider<DataComponent> dataProvider;

    Provider<DataSourceWrapper> dataSourceProvider;

    Provider<WebSiteRepository> webSiteRepositoryProvider;

    Provider<WebsiteKvService> websiteKvServiceProvider;

    Provider<BooleanSupplier> installedProvider;

    Provider<UpgradeNoticeService> upgradeNoticeServiceProvider;

    Provider<Supplier<Updater>> updaterProvider;

    Provider<BackupProtectionService> backupProtectionServiceProvider;

    Provider<UpgradeService> upgradeServiceProvider;

    Provider<DAO> daoProvider;

    /**
     * Held as the concrete DistributedLock_Factory type because it is passed to
     * DistributedLock_Factory_Impl.createFactoryProvider; no accessor returns it directly.
     */
    DistributedLock_Factory distributedLockProvider;

    Provider<DistributedLock.Factory> distributedLockFactoryProvider;

    DbUpgradeService_Factory dbUpgradeServiceProvider;

    Provider<DbUpgradeService.Factory> dbUpgradeFactoryProvider;

    Provider<CacheService> cacheProvider;

    Provider<Supplier<PluginCorePlugin>> pluginProvider;

    Provider<Supplier<List<StaticSitePlugin>>> staticSitesProvider;

    Provider<CacheRefreshService> cacheRefreshServiceProvider;

    Provider<Supplier<PublicWebSiteInfo>> siteProvider;

    Provider<CommonService> commonServiceProvider;

    Provider<CacheManagerPlugin> cacheManagerPluginProvider;

    ServiceComponentImpl(DataComponent dataParam, BooleanSupplier installedParam,
        Supplier<Updater> updaterParam, Supplier<PluginCorePlugin> pluginParam,
        Supplier<List<StaticSitePlugin>> staticSitesParam) {
      initialize(dataParam, installedParam, updaterParam, pluginParam, staticSitesParam);

    }

    /**
     * Order matters: each factory receives the provider objects it depends on when it is created,
     * so a field must be assigned before any later line passes it on. For example, moving the
     * websiteKvServiceProvider assignment below upgradeNoticeServiceProvider would hand that
     * factory a null provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final DataComponent dataParam, final BooleanSupplier installedParam,
        final Supplier<Updater> updaterParam, final Supplier<PluginCorePlugin> pluginParam,
        final Supplier<List<StaticSitePlugin>> staticSitesParam) {
      // Bound instances become providers that return the same object on every get(); dataProvider
      // also feeds the data source, cache and site bindings.
      this.dataProvider = InstanceFactory.create(dataParam);
      this.dataSourceProvider = (Provider) DataBindingsModule_DataSourceFactory.create(dataProvider);
      this.webSiteRepositoryProvider = WebSiteRepository_Factory.create(dataSourceProvider);
      // DoubleCheck creates the WebsiteKvService on first get() with thread-safe lazy
      // initialisation; because this same provider goes to four later factories, they all receive
      // that one instance.
      this.websiteKvServiceProvider = DoubleCheck.provider(WebsiteKvService_Factory.create(webSiteRepositoryProvider));
      this.installedProvider = InstanceFactory.create(installedParam);
      // The BooleanSupplier itself is injected, not its current value, so the installed flag is
      // read only when getAsBoolean is called, not at wiring time.
      this.upgradeNoticeServiceProvider = DoubleCheck.provider(UpgradeNoticeService_Factory.create(installedProvider, websiteKvServiceProvider));
      this.updaterProvider = InstanceFactory.create(updaterParam);
      this.backupProtectionServiceProvider = DoubleCheck.provider(BackupProtectionService_Factory.create(websiteKvServiceProvider));
      // Every input here is memoised or a fixed instance, so repeated upgrades() calls return one
      // UpgradeService sharing the same notice, backup and key-value services.
      this.upgradeServiceProvider = DoubleCheck.provider(UpgradeService_Factory.create(updaterProvider, upgradeNoticeServiceProvider, backupProtectionServiceProvider, websiteKvServiceProvider));
      this.daoProvider = (Provider) DataBindingsModule_DaoFactory.create(dataSourceProvider);
      // Lock and database upgrade bindings form a factory chain: DistributedLock_Factory becomes a
      // DistributedLock.Factory provider, which feeds DbUpgradeService_Factory and then the
      // DbUpgradeService.Factory that databaseUpgrades() returns.
      this.distributedLockProvider = DistributedLock_Factory.create(webSiteRepositoryProvider);
      this.distributedLockFactoryProvider = DistributedLock_Factory_Impl.createFactoryProvider(distributedLockProvider);
      this.dbUpgradeServiceProvider = DbUpgradeService_Factory.create(dataSourceProvider, daoProvider, distributedLockFactoryProvider);
      this.dbUpgradeFactoryProvider = DbUpgradeService_Factory_Impl.createFactoryProvider(dbUpgradeServiceProvider);
      this.cacheProvider = (Provider) DataBindingsModule_CacheFactory.create(dataProvider);
      this.pluginProvider = InstanceFactory.create(pluginParam);
      this.staticSitesProvider = InstanceFactory.create(staticSitesParam);
      this.cacheRefreshServiceProvider = DoubleCheck.provider(CacheRefreshService_Factory.create(cacheProvider, pluginProvider, staticSitesProvider, webSiteRepositoryProvider));
      this.siteProvider = ServiceModule_SiteFactory.create(dataProvider);
      this.commonServiceProvider = DoubleCheck.provider(CommonService_Factory.create(siteProvider));
      this.cacheManagerPluginProvider = DoubleCheck.provider(CacheManagerPlugin_Factory.create(cacheProvider, websiteKvServiceProvider));
    }

    @Override
    public WebsiteKvService websiteKv() {
      return websiteKvServiceProvider.get();
    }

    @Override
    public UpgradeNoticeService notices() {
      return upgradeNoticeServiceProvider.get();
    }

    @Override
    public UpgradeService upgrades() {
      return upgradeServiceProvider.get();
    }

    /**
     * Returns a factory rather than a service, so callers build upgrade services themselves; this
     * provider is not wrapped in DoubleCheck.
     */
    @Override
    public DbUpgradeService.Factory databaseUpgrades() {
      return dbUpgradeFactoryProvider.get();
    }

    @Override
    public BackupProtectionService backupProtection() {
      return backupProtectionServiceProvider.get();
    }

    @Override
    public CacheRefreshService cacheRefresh() {
      return cacheRefreshServiceProvider.get();
    }

    @Override
    public CommonService common() {
      return commonServiceProvider.get();
    }

    @Override
    public CacheManagerPlugin cacheManager() {
      return cacheManagerPluginProvider.get();
    }
  }
}
